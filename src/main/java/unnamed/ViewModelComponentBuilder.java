/*
 * An abstract class annotated mo4 whose abstract methods each take one module, view model or
 * lifecycle holder and return a vn8 or an androidx.lifecycle.m.b. Three of them carry a
 * ViewModelKey naming a class.
 */
package unnamed;

@mo4
public abstract class ViewModelComponentBuilder {

    @dj3
    @px
    @ViewModelKey(FragmentModule.class)
    @jz4
    public abstract vn8 setFragmentModule(@jz4 FragmentModule fragmentModule);

    @jz4
    public abstract vn8 setActivityModule(@jz4 ActivityModule activityModule);

    @dj3
    @px
    @ViewModelKey(ActivityModule.class)
    @jz4
    public abstract vn8 setActivityBinding(@jz4 ActivityModule activityModule);

    @dj3
    @px
    @ViewModelKey(FlagsViewModel.class)
    @jz4
    public abstract vn8 setServiceModule(@jz4 FlagsViewModel flagsViewModel);

    @px
    @jz4
    public abstract androidx.lifecycle.m.b setLifecycleOwner(@jz4 LifecycleOwnerHolder lifecycleOwner);
}
