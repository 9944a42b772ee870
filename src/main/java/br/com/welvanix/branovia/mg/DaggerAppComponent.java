/*
 * Hands one shared SharedPreferences object to the activities, fragments, services, tasks and
 * helpers listed in AppComponent by writing it into their fields. A Builder must receive an
 * AppModule before build; the constructor then wraps that module's preferences factory in a Dagger
 * DoubleCheck provider, so the preferences object is created on the first injection and reused by
 * every later one. Most public inject overloads forward to a private injectX method, which calls
 * one or two MembersInjector helpers and returns the target. For classes that also use the
 * BaseActivity injector, the base-class field is written before the class's own.
 * inject(ActivityStream) instead goes through an injector built from the provider itself.
 */
package br.com.welvanix.branovia.mg;

import android.content.SharedPreferences;

import br.com.welvanix.branovia.mg.activity.ActivityAdicionarInfo;
import br.com.welvanix.branovia.mg.activity.ActivityBuscaBaixaVeiculo;
import br.com.welvanix.branovia.mg.activity.ActivityBuscaBaixaVeiculo_MembersInjector;
import br.com.welvanix.branovia.mg.activity.ActivityListaOs;
import br.com.welvanix.branovia.mg.activity.ActivityListaOs_MembersInjector;
import br.com.welvanix.branovia.mg.activity.ActivityLogin;
import br.com.welvanix.branovia.mg.activity.ActivityLogin_MembersInjector;
import br.com.welvanix.branovia.mg.activity.ActivityMotivoCorrecaoPlaca;
import br.com.welvanix.branovia.mg.activity.ActivityMotivoCorrecaoPlaca_MembersInjector;
import br.com.welvanix.branovia.mg.activity.ActivityNovaVistoria;
import br.com.welvanix.branovia.mg.activity.ActivityNovaVistoria_MembersInjector;
import br.com.welvanix.branovia.mg.activity.ActivityRegistraPonto;
import br.com.welvanix.branovia.mg.activity.ActivityRegistraPonto_MembersInjector;
import br.com.welvanix.branovia.mg.activity.ActivitySplash;
import br.com.welvanix.branovia.mg.activity.ActivitySplash_MembersInjector;
import br.com.welvanix.branovia.mg.activity.BaseActivity;
import br.com.welvanix.branovia.mg.activity.BaseActivity_MembersInjector;
import br.com.welvanix.branovia.mg.activity.baixaveiculo.ActivityBaixaVeiculo;
import br.com.welvanix.branovia.mg.activity.baixaveiculo.ActivityBaixaVeiculo_MembersInjector;
import br.com.welvanix.branovia.mg.activity.baixaveiculo.FragmentFinalizarBaixaVeiculo;
import br.com.welvanix.branovia.mg.activity.baixaveiculo.FragmentFinalizarBaixaVeiculo_MembersInjector;
import br.com.welvanix.branovia.mg.activity.baixaveiculo.FragmentFotosBv;
import br.com.welvanix.branovia.mg.activity.baixaveiculo.FragmentFotosBv_MembersInjector;
import br.com.welvanix.branovia.mg.activity.configuracao.ActivityConfiguracoes;
import br.com.welvanix.branovia.mg.activity.configuracao.ActivityConfiguracoes_MembersInjector;
import br.com.welvanix.branovia.mg.activity.configuracao.FragmentDadosDispositivo;
import br.com.welvanix.branovia.mg.activity.configuracao.FragmentDadosDispositivo_MembersInjector;
import br.com.welvanix.branovia.mg.activity.configuracao.FragmentGerais;
import br.com.welvanix.branovia.mg.activity.configuracao.FragmentGerais_MembersInjector;
import br.com.welvanix.branovia.mg.activity.menu.ActivityFichaCadastral;
import br.com.welvanix.branovia.mg.activity.menu.ActivityFichaCadastral_MembersInjector;
import br.com.welvanix.branovia.mg.activity.menu.ActivityListaBlacklist;
import br.com.welvanix.branovia.mg.activity.menu.ActivityListaBlacklist_MembersInjector;
import br.com.welvanix.branovia.mg.activity.menu.ActivityListaCheckList;
import br.com.welvanix.branovia.mg.activity.menu.ActivityListaCheckList_MembersInjector;
import br.com.welvanix.branovia.mg.activity.menu.ActivityListaInstituicoes;
import br.com.welvanix.branovia.mg.activity.menu.ActivityListaModalidade;
import br.com.welvanix.branovia.mg.activity.menu.ActivityListaModalidade_MembersInjector;
import br.com.welvanix.branovia.mg.activity.menu.ActivityListaPatios;
import br.com.welvanix.branovia.mg.activity.menu.ActivityListaPatios_MembersInjector;
import br.com.welvanix.branovia.mg.activity.menu.ActivityListaVistorias;
import br.com.welvanix.branovia.mg.activity.menu.ActivityListaVistorias_MembersInjector;
import br.com.welvanix.branovia.mg.activity.menu.ActivityMenu;
import br.com.welvanix.branovia.mg.activity.menu.ActivityMenu_MembersInjector;
import br.com.welvanix.branovia.mg.activity.menu.ActivityOrdenaModalidade;
import br.com.welvanix.branovia.mg.activity.menu.ActivityOrdenaModalidade_MembersInjector;
import br.com.welvanix.branovia.mg.activity.midia.ActivityEditarImagem;
import br.com.welvanix.branovia.mg.activity.midia.ActivityEditarImagem_MembersInjector;
import br.com.welvanix.branovia.mg.activity.midia.ActivityImagem;
import br.com.welvanix.branovia.mg.activity.midia.ActivityImagem_MembersInjector;
import br.com.welvanix.branovia.mg.activity.vistoria.ActivityTabsVistoria;
import br.com.welvanix.branovia.mg.activity.vistoria.ActivityTabsVistoria_MembersInjector;
import br.com.welvanix.branovia.mg.activity.vistoria.FragmentFinalizarVistoria;
import br.com.welvanix.branovia.mg.activity.vistoria.FragmentFinalizarVistoria_MembersInjector;
import br.com.welvanix.branovia.mg.activity.vistoria.FragmentFotos;
import br.com.welvanix.branovia.mg.activity.vistoria.FragmentFotos_MembersInjector;
import br.com.welvanix.branovia.mg.activity.vistoria.FragmentLocalizacao;
import br.com.welvanix.branovia.mg.activity.vistoria.FragmentLocalizacao_MembersInjector;
import br.com.welvanix.branovia.mg.activity.vistoria.FragmentVideos;
import br.com.welvanix.branovia.mg.activity.vistoria.FragmentVideos_MembersInjector;
import br.com.welvanix.branovia.mg.adapter.ListaVistoriasAdapter;
import br.com.welvanix.branovia.mg.samsung.activity.ActivityVideoSP;
import br.com.welvanix.branovia.mg.samsung.activity.ActivityVideoSP_MembersInjector;
import br.com.welvanix.branovia.mg.service.ReenvioVistorias;
import br.com.welvanix.branovia.mg.service.ReenvioVistorias_MembersInjector;
import br.com.welvanix.branovia.mg.tasks.BasicPopulationCorountine;
import br.com.welvanix.branovia.mg.tasks.BasicPopulationCorountine_MembersInjector;
import br.com.welvanix.branovia.mg.tasks.ModoContinuoTask;
import br.com.welvanix.branovia.mg.tasks.ModoContinuoTask_MembersInjector;
import br.com.welvanix.branovia.mg.tasks.SendVistoriaListTask;
import br.com.welvanix.branovia.mg.tasks.SendVistoriaListTask_MembersInjector;
import br.com.welvanix.branovia.mg.tasks.SendVistoriaTask;
import br.com.welvanix.branovia.mg.tasks.SendVistoriaTask_MembersInjector;
import br.com.welvanix.branovia.mg.util.SessionHelper;
import br.com.welvanix.branovia.mg.util.SessionHelper_MembersInjector;
import br.com.welvanix.branovia.mg.util.SharedUtil;
import br.com.welvanix.branovia.mg.util.SharedUtil_MembersInjector;
import br.com.welvanix.branovia.mg.util.configuracao.ConfiguracoesUtil;
import br.com.welvanix.branovia.mg.util.configuracao.ConfiguracoesUtil_MembersInjector;
import br.com.welvanix.branovia.mg.util.servicosFoto.ServicosIaCorountine;
import br.com.welvanix.branovia.mg.util.servicosFoto.ServicosIaCorountine_MembersInjector;
import br.com.branovia.stream.ActivityStreamMjpeg;
import br.com.welvanix.branovia.mg.stream.ActivityStream;
import br.com.welvanix.branovia.mg.stream.ActivityStream_MembersInjector;
import br.com.branovia.stream.example.ActivityBoroscopioTest;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The constructor is private, so builder().appModule(...).build() is the only way to get an
 * instance. Each instance holds its own provider, so two components built separately keep two
 * separate cached preferences objects.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Assigned once in initialize and read with get() by every injectX. Because DoubleCheck caches
   * its first result, all reads return the same SharedPreferences. The constructor fills it before
   * any inject method can be called.
   */
  private Provider<SharedPreferences> providePreferencesProvider;

  /**
   * Only Builder.build calls this, and only after checking that appModule is non-null. That is why
   * initialize can pass builder.appModule to the factory without a null check of its own.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a new Builder on each call, so a module set on one builder never leaks into another.
   */
  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // DoubleCheck.provider makes the factory run at most once per component. For example,
    // injecting ActivityMenu calls get() twice: the first call creates the preferences through the
    // AppModule factory and caches them, and the second returns the cached object. Later
    // injections of any other class reuse that same object. Without the wrapper, each get() would
    // go straight to the factory.
    this.providePreferencesProvider =
        DoubleCheck.provider(AppModule_ProvidePreferencesFactory.create(builder.appModule));
  }

  /**
   * Java chooses an overload by the argument's compile-time type. An activity that calls
   * inject(this) from code where this is typed as BaseActivity lands here and gets only the
   * base-class field, not the fields its own injector would fill.
   */
  @Override
  public void inject(BaseActivity baseActivity) {
    injectBaseActivity(baseActivity);
  }

  /**
   * Like ActivityLogin and ActivityImagem, the splash path uses only its own MembersInjector and
   * never BaseActivity_MembersInjector.
   */
  @Override
  public void inject(ActivitySplash splash) {
    injectActivitySplash(splash);
  }

  /**
   * Each overload from here on only delegates to the private injectX of the same type, which does
   * the actual writing. Adding a new injectable class therefore needs both an interface method and
   * a matching helper.
   */
  @Override
  public void inject(ActivityRegistraPonto ponto) {
    injectActivityRegistraPonto(ponto);
  }

  @Override
  public void inject(ActivityEditarImagem editarImagem) {
    injectActivityEditarImagem(editarImagem);
  }

  @Override
  public void inject(ActivityLogin login) {
    injectActivityLogin(login);
  }

  @Override
  public void inject(ActivityMenu menu) {
    injectActivityMenu(menu);
  }

  @Override
  public void inject(ActivityListaBlacklist blacklist) {
    injectActivityListaBlacklist(blacklist);
  }

  @Override
  public void inject(ActivityImagem imagem) {
    injectActivityImagem(imagem);
  }

  @Override
  public void inject(ActivityVideoSP videoSP) {
    injectActivityVideoSP(videoSP);
  }

  @Override
  public void inject(ActivityListaOs listaOs) {
    injectActivityListaOs(listaOs);
  }

  @Override
  public void inject(ActivityBuscaBaixaVeiculo buscaBaixaVeiculo) {
    injectActivityBuscaBaixaVeiculo(buscaBaixaVeiculo);
  }

  @Override
  public void inject(ActivityBaixaVeiculo baixaVeiculo) {
    injectActivityBaixaVeiculo(baixaVeiculo);
  }

  @Override
  public void inject(FragmentFotosBv fotosBv) {
    injectFragmentFotosBv(fotosBv);
  }

  @Override
  public void inject(FragmentFinalizarBaixaVeiculo finalizarBaixaVeiculo) {
    injectFragmentFinalizarBaixaVeiculo(finalizarBaixaVeiculo);
  }

  @Override
  public void inject(ActivityConfiguracoes configuracoes) {
    injectActivityConfiguracoes(configuracoes);
  }

  @Override
  public void inject(ActivityListaCheckList listaCheckList) {
    injectActivityListaCheckList(listaCheckList);
  }

  @Override
  public void inject(ActivityListaInstituicoes listaInstituicoes) {
    injectActivityListaInstituicoes(listaInstituicoes);
  }

  @Override
  public void inject(ActivityListaModalidade listaModalidade) {
    injectActivityListaModalidade(listaModalidade);
  }

  @Override
  public void inject(ActivityListaPatios listaPatios) {
    injectActivityListaPatios(listaPatios);
  }

  @Override
  public void inject(ActivityListaVistorias listaVistorias) {
    injectActivityListaVistorias(listaVistorias);
  }

  @Override
  public void inject(ActivityMotivoCorrecaoPlaca motivoCorrecaoPlaca) {
    injectActivityMotivoCorrecaoPlaca(motivoCorrecaoPlaca);
  }

  @Override
  public void inject(ActivityNovaVistoria novaVistoria) {
    injectActivityNovaVistoria(novaVistoria);
  }

  @Override
  public void inject(ActivityOrdenaModalidade ordenaModalidade) {
    injectActivityOrdenaModalidade(ordenaModalidade);
  }

  @Override
  public void inject(ActivityTabsVistoria tabsVistoria) {
    injectActivityTabsVistoria(tabsVistoria);
  }

  @Override
  public void inject(ActivityAdicionarInfo adicionarInfo) {
    injectActivityAdicionarInfo(adicionarInfo);
  }

  @Override
  public void inject(FragmentDadosDispositivo dadosDispositivo) {
    injectFragmentDadosDispositivo(dadosDispositivo);
  }

  @Override
  public void inject(FragmentFinalizarVistoria finalizarVistoria) {
    injectFragmentFinalizarVistoria(finalizarVistoria);
  }

  @Override
  public void inject(FragmentFotos fotos) {
    injectFragmentFotos(fotos);
  }

  @Override
  public void inject(FragmentVideos videos) {
    injectFragmentVideos(videos);
  }

  @Override
  public void inject(FragmentGerais gerais) {
    injectFragmentGerais(gerais);
  }

  @Override
  public void inject(FragmentLocalizacao localizacao) {
    injectFragmentLocalizacao(localizacao);
  }

  /**
   * Non-UI objects such as this service, the tasks and the util helpers receive the very same
   * SharedPreferences object as the activities, because every path reads the one cached provider.
   */
  @Override
  public void inject(ReenvioVistorias reenvioVistorias) {
    injectReenvioVistorias(reenvioVistorias);
  }

  @Override
  public void inject(SendVistoriaListTask sendVistoriaListTask) {
    injectSendVistoriaListTask(sendVistoriaListTask);
  }

  @Override
  public void inject(SendVistoriaTask sendVistoriaTask) {
    injectSendVistoriaTask(sendVistoriaTask);
  }

  @Override
  public void inject(ModoContinuoTask modoContinuoTask) {
    injectModoContinuoTask(modoContinuoTask);
  }

  @Override
  public void inject(SessionHelper sessionHelper) {
    injectSessionHelper(sessionHelper);
  }

  @Override
  public void inject(SharedUtil sharedUtil) {
    injectSharedUtil(sharedUtil);
  }

  @Override
  public void inject(ConfiguracoesUtil configuracoesUtil) {
    injectConfiguracoesUtil(configuracoesUtil);
  }

  @Override
  public void inject(ActivityFichaCadastral fichaCadastral) {
    injectActivityFichaCadastral(fichaCadastral);
  }

  @Override
  public void inject(ServicosIaCorountine servicosIaCorountine) {
    injectServicosIaCorountine(servicosIaCorountine);
  }

  @Override
  public void inject(BasicPopulationCorountine basicPopulationCorountine) {
    injectBasicPopulationCorountine(basicPopulationCorountine);
  }

  /**
   * Writes only the field handled by BaseActivity_MembersInjector. The returned instance is
   * ignored by inject(BaseActivity), but returning it keeps every helper the same shape.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  /**
   * A single injector call: only the fields ActivitySplash_MembersInjector handles are written.
   */
  private ActivitySplash injectActivitySplash(ActivitySplash instance) {
    ActivitySplash_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  private ActivityRegistraPonto injectActivityRegistraPonto(ActivityRegistraPonto instance) {
    // The base-class field is written first, then the subclass field. Both values come from the
    // same cached provider, so both fields point at one SharedPreferences instance. Removing the
    // first call would leave the BaseActivity field unset for this activity.
    BaseActivity_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    ActivityRegistraPonto_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  private ActivityEditarImagem injectActivityEditarImagem(ActivityEditarImagem instance) {
    // Same two-level pattern as ActivityRegistraPonto: the base field first, then the
    // ActivityEditarImagem field, both given the cached instance.
    BaseActivity_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    ActivityEditarImagem_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  private ActivityLogin injectActivityLogin(ActivityLogin instance) {
    // Skips BaseActivity_MembersInjector, so only what ActivityLogin_MembersInjector writes is
    // set.
    ActivityLogin_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  private ActivityMenu injectActivityMenu(ActivityMenu instance) {
    // Two-level injection. The second get() is answered from the DoubleCheck cache, not by a new
    // factory call.
    BaseActivity_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    ActivityMenu_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  private ActivityListaBlacklist injectActivityListaBlacklist(ActivityListaBlacklist instance) {
    BaseActivity_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    ActivityListaBlacklist_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  /**
   * Only ActivityImagem's own injector runs here, and no base-class injector is called.
   */
  private ActivityImagem injectActivityImagem(ActivityImagem instance) {
    ActivityImagem_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  private ActivityVideoSP injectActivityVideoSP(ActivityVideoSP instance) {
    // ActivityVideoSP follows the two-level order: the base field first, then its own.
    BaseActivity_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    ActivityVideoSP_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  private ActivityListaOs injectActivityListaOs(ActivityListaOs instance) {
    BaseActivity_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    ActivityListaOs_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  private ActivityBuscaBaixaVeiculo injectActivityBuscaBaixaVeiculo(
      ActivityBuscaBaixaVeiculo instance) {
    // The base and subclass fields both receive the cached instance, in that order, as for the
    // other list and search activities.
    BaseActivity_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    ActivityBuscaBaixaVeiculo_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  private ActivityBaixaVeiculo injectActivityBaixaVeiculo(ActivityBaixaVeiculo instance) {
    BaseActivity_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    ActivityBaixaVeiculo_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  private FragmentFotosBv injectFragmentFotosBv(FragmentFotosBv instance) {
    // Fragments get a single injector call. Their preferences come from the same provider as the
    // activities', so fragment and activity code share one object.
    FragmentFotosBv_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  private FragmentFinalizarBaixaVeiculo injectFragmentFinalizarBaixaVeiculo(
      FragmentFinalizarBaixaVeiculo instance) {
    // A single call through FragmentFinalizarBaixaVeiculo_MembersInjector, with the value read
    // from the shared provider.
    FragmentFinalizarBaixaVeiculo_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  private ActivityConfiguracoes injectActivityConfiguracoes(ActivityConfiguracoes instance) {
    // The configuration activity gets the shared object in both its base and its own field. Its
    // fragments below are injected separately but with the same instance.
    BaseActivity_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    ActivityConfiguracoes_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  private ActivityListaCheckList injectActivityListaCheckList(ActivityListaCheckList instance) {
    BaseActivity_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    ActivityListaCheckList_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  private ActivityListaInstituicoes injectActivityListaInstituicoes(
      ActivityListaInstituicoes instance) {
    // Only the base-class injector runs for ActivityListaInstituicoes, so the BaseActivity field
    // is the only one this component fills for it.
    BaseActivity_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  private ActivityListaModalidade injectActivityListaModalidade(ActivityListaModalidade instance) {
    BaseActivity_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    ActivityListaModalidade_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  private ActivityListaPatios injectActivityListaPatios(ActivityListaPatios instance) {
    BaseActivity_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    ActivityListaPatios_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  private ActivityListaVistorias injectActivityListaVistorias(ActivityListaVistorias instance) {
    BaseActivity_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    ActivityListaVistorias_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  private ActivityMotivoCorrecaoPlaca injectActivityMotivoCorrecaoPlaca(
      ActivityMotivoCorrecaoPlaca instance) {
    BaseActivity_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    ActivityMotivoCorrecaoPlaca_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  private ActivityNovaVistoria injectActivityNovaVistoria(ActivityNovaVistoria instance) {
    // Base field first, then the ActivityNovaVistoria field. Both hold the cached instance.
    BaseActivity_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    ActivityNovaVistoria_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  private ActivityOrdenaModalidade injectActivityOrdenaModalidade(
      ActivityOrdenaModalidade instance) {
    BaseActivity_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    ActivityOrdenaModalidade_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  private ActivityTabsVistoria injectActivityTabsVistoria(ActivityTabsVistoria instance) {
    // The tab host and the vistoria fragments it may show (FragmentFotos, FragmentVideos,
    // FragmentLocalizacao, FragmentFinalizarVistoria) are injected through separate calls but end
    // up with one shared object.
    BaseActivity_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    ActivityTabsVistoria_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  private ActivityAdicionarInfo injectActivityAdicionarInfo(ActivityAdicionarInfo instance) {
    // As with ActivityListaInstituicoes, only BaseActivity_MembersInjector is called here.
    BaseActivity_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  private FragmentDadosDispositivo injectFragmentDadosDispositivo(
      FragmentDadosDispositivo instance) {
    // A single injector call that supplies the cached preferences to FragmentDadosDispositivo.
    FragmentDadosDispositivo_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  private FragmentFinalizarVistoria injectFragmentFinalizarVistoria(
      FragmentFinalizarVistoria instance) {
    FragmentFinalizarVistoria_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  private FragmentFotos injectFragmentFotos(FragmentFotos instance) {
    FragmentFotos_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  private FragmentVideos injectFragmentVideos(FragmentVideos instance) {
    FragmentVideos_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  private FragmentGerais injectFragmentGerais(FragmentGerais instance) {
    FragmentGerais_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  private FragmentLocalizacao injectFragmentLocalizacao(FragmentLocalizacao instance) {
    FragmentLocalizacao_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  private ReenvioVistorias injectReenvioVistorias(ReenvioVistorias instance) {
    // The background resend path reads the same cached provider as the UI, so it shares its
    // SharedPreferences with the activities.
    ReenvioVistorias_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  private SendVistoriaListTask injectSendVistoriaListTask(SendVistoriaListTask instance) {
    // The list-sending task and the single-send task below each get one injector call and the same
    // object.
    SendVistoriaListTask_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  private SendVistoriaTask injectSendVistoriaTask(SendVistoriaTask instance) {
    SendVistoriaTask_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  private ModoContinuoTask injectModoContinuoTask(ModoContinuoTask instance) {
    // ModoContinuoTask receives the shared instance through its own injector only.
    ModoContinuoTask_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  private SessionHelper injectSessionHelper(SessionHelper instance) {
    // SessionHelper, SharedUtil and ConfiguracoesUtil must each be passed to inject themselves
    // before using the field; nothing in this class fills it unless inject is called.
    SessionHelper_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  private SharedUtil injectSharedUtil(SharedUtil instance) {
    SharedUtil_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  private ConfiguracoesUtil injectConfiguracoesUtil(ConfiguracoesUtil instance) {
    ConfiguracoesUtil_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  private ActivityFichaCadastral injectActivityFichaCadastral(ActivityFichaCadastral instance) {
    // The base field is written before the ActivityFichaCadastral field, matching the order used
    // by the other BaseActivity subclasses here.
    BaseActivity_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    ActivityFichaCadastral_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  private ServicosIaCorountine injectServicosIaCorountine(ServicosIaCorountine instance) {
    // A single injector call with the cached value, the same as for BasicPopulationCorountine
    // below.
    ServicosIaCorountine_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  private BasicPopulationCorountine injectBasicPopulationCorountine(
      BasicPopulationCorountine instance) {
    BasicPopulationCorountine_MembersInjector.injectSharedPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  /**
   * These overloads, except inject(ActivityStream), have empty bodies. Calling them writes
   * nothing, and the passed object is left exactly as it was. Each still satisfies the
   * AppComponent interface, so callers can invoke inject uniformly without a compile error.
   */
  @Override
  public void inject(ListaVistoriasAdapter adapter) {}

  @Override
  public void inject(ActivityStreamMjpeg streamMjpeg) {}

  /**
   * Unlike every other path, this builds a MembersInjector from the provider object rather than
   * from a value obtained by get(). Because that provider is the DoubleCheck wrapper, any value
   * taken from it is still the cached instance. A new injector object is created on each call.
   */
  @Override
  public void inject(ActivityStream activityStream) {
    ActivityStream_MembersInjector.create(providePreferencesProvider).injectMembers(activityStream);
  }

  @Override
  public void inject(ActivityBoroscopioTest boroscopioTest) {}

  /**
   * Collects the one required module before a component can be created. Its private constructor
   * makes DaggerAppComponent.builder() the only source of builders.
   */
  public static final class Builder {
    /**
     * Stays null until appModule(...) is called, and build refuses to proceed in that state.
     */
    private AppModule appModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      // Dagger's Preconditions.checkNotNull throws NullPointerException for a null argument, so
      // the only way to reach build with no module is never calling this setter. Calling it twice
      // keeps the last module.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Returns the interface type, so callers see only AppComponent's methods. The builder is not
     * reset, so calling build twice yields two components with separate providers and therefore
     * separate cached preferences.
     */
    public AppComponent build() {
      if (appModule == null) {
        // The message names the module class through its canonical name followed by "must be set".
        // It is thrown when build runs before appModule(...) has been called.
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // The builder is handed to the constructor only so initialize can read appModule. It is not
      // kept afterwards.
      return new DaggerAppComponent(this);
    }
  }
}
