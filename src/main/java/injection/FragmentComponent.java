package injection;

import app.injection.FragmentSubcomponent;

/**
 * The fragment subcomponent BaseMvpFragment holds; its inject overloads come from
 * {@link FragmentSubcomponent}.
 */
public interface FragmentComponent extends FragmentSubcomponent {
}
