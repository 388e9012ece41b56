package injection;

import app.injection.SubcomponentFactory;

import com.talsazo.hrd.di.module.FragmentModule;

/**
 * The component a screen keeps across configuration changes, under its screen id. Its fragment
 * subcomponent is a {@link FragmentComponent}.
 */
public interface ConfigPersistentComponent extends SubcomponentFactory {

    @Override
    FragmentComponent createNestedSubcomponent(FragmentModule fragmentModule);
}
