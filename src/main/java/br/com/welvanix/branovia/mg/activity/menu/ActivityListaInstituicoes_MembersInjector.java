/*
 * Injects ActivityListaInstituicoes from one SharedPreferences provider. injectMembers writes a
 * single value into the field declared on BaseActivity, because the activity declares no
 * preference field of its own and reads sharedPreferences through its base class.
 */
package br.com.welvanix.branovia.mg.activity.menu;

import android.content.SharedPreferences;

import br.com.welvanix.branovia.mg.activity.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityListaInstituicoes_MembersInjector
    implements MembersInjector<ActivityListaInstituicoes> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ActivityListaInstituicoes_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ActivityListaInstituicoes> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ActivityListaInstituicoes_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ActivityListaInstituicoes instance) {
    // Makes a single provider.get() call, since only the BaseActivity field needs a value.
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }
}
