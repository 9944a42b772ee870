package br.com.welvanix.branovia.mg.activity.menu;

import android.content.SharedPreferences;

import br.com.welvanix.branovia.mg.activity.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for ActivityListaBlacklist. The class declares its own sharedPreferences
 * beside the BaseActivity one, so both fields are filled here.
 */
public final class ActivityListaBlacklist_MembersInjector
    implements MembersInjector<ActivityListaBlacklist> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ActivityListaBlacklist_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ActivityListaBlacklist> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ActivityListaBlacklist_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ActivityListaBlacklist instance) {
    // Base class members are injected first, then this class's field. Each assignment makes its
    // own provider get() call.
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(
      ActivityListaBlacklist instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
