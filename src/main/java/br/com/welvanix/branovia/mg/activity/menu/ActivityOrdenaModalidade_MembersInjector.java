/*
 * Sets the injected SharedPreferences on an ActivityOrdenaModalidade. injectMembers writes the
 * BaseActivity field first, then the activity's own field, with a separate provider.get() call for
 * each. Both fields therefore hold whatever the provider returns at that moment.
 */
package br.com.welvanix.branovia.mg.activity.menu;

import android.content.SharedPreferences;

import br.com.welvanix.branovia.mg.activity.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ActivityOrdenaModalidade_MembersInjector implements MembersInjector<ActivityOrdenaModalidade> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ActivityOrdenaModalidade_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ActivityOrdenaModalidade> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ActivityOrdenaModalidade_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ActivityOrdenaModalidade instance) {
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(ActivityOrdenaModalidade instance,
      SharedPreferences sharedPreferences) {
    // This plain field write works because the activity's field has no access modifier and this
    // class is in the same package.
    instance.sharedPreferences = sharedPreferences;
  }
}
