package br.com.welvanix.branovia.mg.activity.menu;

import android.content.SharedPreferences;

import br.com.welvanix.branovia.mg.activity.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for ActivityListaCheckList. The class declares its own sharedPreferences
 * beside the BaseActivity one, so both fields are filled here.
 */
public final class ActivityListaCheckList_MembersInjector
    implements MembersInjector<ActivityListaCheckList> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ActivityListaCheckList_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ActivityListaCheckList> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ActivityListaCheckList_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ActivityListaCheckList instance) {
    // Base class members are injected first, then this class's field. Each assignment makes its
    // own provider get() call.
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(
      ActivityListaCheckList instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
