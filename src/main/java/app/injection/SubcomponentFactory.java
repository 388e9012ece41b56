/*
 * Creates child injectors: activity injectors from an ActivityModule and fragment injectors from a
 * FragmentModule.
 */
package app.injection;

import com.talsazo.hrd.di.module.ActivityModule;
import com.talsazo.hrd.di.module.FragmentModule;

public interface SubcomponentFactory {

    public ActivitySubcomponent createActivitySubcomponent(ActivityModule activityModule);

    public FragmentSubcomponent createNestedSubcomponent(FragmentModule fragmentModule);

}
