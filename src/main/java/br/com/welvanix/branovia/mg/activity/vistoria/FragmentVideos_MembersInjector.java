/*
 * Supplies the sharedPreferences field that FragmentVideos uses to look up the current company
 * when an item is tapped. The constructor and create keep only the Provider. Each injectMembers
 * call reads one value with get and passes it to the static injectSharedPreferences, which assigns
 * the public field directly.
 */
package br.com.welvanix.branovia.mg.activity.vistoria;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class FragmentVideos_MembersInjector implements MembersInjector<FragmentVideos> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public FragmentVideos_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<FragmentVideos> create(Provider<SharedPreferences> sharedPreferencesProvider) {
    return new FragmentVideos_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(FragmentVideos instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(FragmentVideos instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
