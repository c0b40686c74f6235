/*
 * Fills the injection fields of a DaggerApplication from six providers, one per Android component
 * kind: activities, broadcast receivers, framework fragments, services, content providers and
 * support fragments. The constructor or create stores the providers. injectMembers then calls get
 * on each one and passes the instance and the result to static helpers. It assigns the
 * support-fragment value itself through injectSupportFragmentInjector.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import dagger.android.support.DaggerApplication;

import javax.inject.Provider;

public final class DaggerAppMembersInjector implements MembersInjector<DaggerApplication> {
  public final Provider<dn1<Activity>> activityInjectorProvider;

  public final Provider<dn1<BroadcastReceiver>> broadcastReceiverInjectorProvider;

  public final Provider<dn1<Fragment>> fragmentInjectorProvider;

  public final Provider<dn1<Service>> serviceInjectorProvider;

  public final Provider<dn1<ContentProvider>> contentProviderInjectorProvider;

  public final Provider<dn1<androidx.fragment.app.Fragment>> supportFragmentInjectorProvider;

  public DaggerAppMembersInjector(
      Provider<dn1<Activity>> activityInjectorProvider,
      Provider<dn1<BroadcastReceiver>> broadcastReceiverInjectorProvider,
      Provider<dn1<Fragment>> fragmentInjectorProvider,
      Provider<dn1<Service>> serviceInjectorProvider,
      Provider<dn1<ContentProvider>> contentProviderInjectorProvider,
      Provider<dn1<androidx.fragment.app.Fragment>> supportFragmentInjectorProvider) {
    this.activityInjectorProvider = activityInjectorProvider;
    this.broadcastReceiverInjectorProvider = broadcastReceiverInjectorProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.serviceInjectorProvider = serviceInjectorProvider;
    this.contentProviderInjectorProvider = contentProviderInjectorProvider;
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
  }

  @Override
  public void injectMembers(DaggerApplication instance) {
    // Each provider's get runs once per injectMembers call, in this fixed order, and the value
    // obtained is passed on rather than the provider.
    vb1.b(instance, activityInjectorProvider.get());
    vb1.c(instance, broadcastReceiverInjectorProvider.get());
    vb1.e(instance, fragmentInjectorProvider.get());
    vb1.g(instance, serviceInjectorProvider.get());
    vb1.d(instance, contentProviderInjectorProvider.get());
    // Unlike the calls around it, this helper receives only the instance, with no provider value.
    vb1.h(instance);
    injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
  }

  /**
   * Static factory equivalent to the constructor, returning the injector typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<DaggerApplication> create(
      Provider<dn1<Activity>> activityInjectorProvider,
      Provider<dn1<BroadcastReceiver>> broadcastReceiverInjectorProvider,
      Provider<dn1<Fragment>> fragmentInjectorProvider,
      Provider<dn1<Service>> serviceInjectorProvider,
      Provider<dn1<ContentProvider>> contentProviderInjectorProvider,
      Provider<dn1<androidx.fragment.app.Fragment>> supportFragmentInjectorProvider) {
    return new DaggerAppMembersInjector(activityInjectorProvider, broadcastReceiverInjectorProvider, fragmentInjectorProvider, serviceInjectorProvider, contentProviderInjectorProvider, supportFragmentInjectorProvider);
  }

  public static void injectSupportFragmentInjector(
      DaggerApplication instance, dn1<androidx.fragment.app.Fragment> supportFragmentInjector) {
    // Writes the instance's field g directly, so that field must be accessible from this package.
    instance.g = supportFragmentInjector;
  }
}
