/*
 * Supplies view model factories for injection. Each get asks the map provider for its current map
 * and wraps it in a new factory, so nothing is cached here.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

/**
 * Builds a ViewModelFactory over the view model map the provider gives, on every get.
 */
public final class ViewModelFactoryCreator implements Provider<ViewModelFactory> {
    public final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

    public ViewModelFactoryCreator(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
        this.creatorsProvider = creatorsProvider;
    }

    @Override
    public ViewModelFactory get() {
        return new ViewModelFactory(creatorsProvider.get());
    }

    /**
     * This static factory is equivalent to calling the constructor.
     */
    public static ViewModelFactoryCreator create(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
        return new ViewModelFactoryCreator(creatorsProvider);
    }
}
