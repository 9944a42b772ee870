/*
 * Dagger component built from AppModule that injects shared dependencies into activities,
 * fragments, an adapter, a service, background tasks and helper utilities. Dagger generates the
 * implementation. Each inject method fills the @Inject fields and methods of the argument using
 * bindings from AppModule. Because the component is @Singleton, singleton-scoped bindings are
 * created once per component instance and shared by everything injected through it. A caller must
 * build the component and call the matching inject method, typically early in the object's
 * lifecycle, before touching any injected field.
 */
package br.com.welvanix.branovia.mg;

import br.com.welvanix.branovia.mg.activity.ActivityAdicionarInfo;
import br.com.welvanix.branovia.mg.activity.ActivityBuscaBaixaVeiculo;
import br.com.welvanix.branovia.mg.activity.ActivityListaOs;
import br.com.welvanix.branovia.mg.activity.ActivityLogin;
import br.com.welvanix.branovia.mg.activity.ActivityMotivoCorrecaoPlaca;
import br.com.welvanix.branovia.mg.activity.ActivityNovaVistoria;
import br.com.welvanix.branovia.mg.activity.ActivityRegistraPonto;
import br.com.welvanix.branovia.mg.activity.ActivitySplash;
import br.com.welvanix.branovia.mg.activity.BaseActivity;
import br.com.welvanix.branovia.mg.activity.baixaveiculo.ActivityBaixaVeiculo;
import br.com.welvanix.branovia.mg.activity.baixaveiculo.FragmentFinalizarBaixaVeiculo;
import br.com.welvanix.branovia.mg.activity.baixaveiculo.FragmentFotosBv;
import br.com.welvanix.branovia.mg.activity.configuracao.ActivityConfiguracoes;
import br.com.welvanix.branovia.mg.activity.configuracao.FragmentDadosDispositivo;
import br.com.welvanix.branovia.mg.activity.configuracao.FragmentGerais;
import br.com.welvanix.branovia.mg.activity.menu.ActivityFichaCadastral;
import br.com.welvanix.branovia.mg.activity.menu.ActivityListaBlacklist;
import br.com.welvanix.branovia.mg.activity.menu.ActivityListaCheckList;
import br.com.welvanix.branovia.mg.activity.menu.ActivityListaInstituicoes;
import br.com.welvanix.branovia.mg.activity.menu.ActivityListaModalidade;
import br.com.welvanix.branovia.mg.activity.menu.ActivityListaPatios;
import br.com.welvanix.branovia.mg.activity.menu.ActivityListaVistorias;
import br.com.welvanix.branovia.mg.activity.menu.ActivityMenu;
import br.com.welvanix.branovia.mg.activity.menu.ActivityOrdenaModalidade;
import br.com.welvanix.branovia.mg.activity.midia.ActivityEditarImagem;
import br.com.welvanix.branovia.mg.activity.midia.ActivityImagem;
import br.com.welvanix.branovia.mg.activity.vistoria.ActivityTabsVistoria;
import br.com.welvanix.branovia.mg.activity.vistoria.FragmentFinalizarVistoria;
import br.com.welvanix.branovia.mg.activity.vistoria.FragmentFotos;
import br.com.welvanix.branovia.mg.activity.vistoria.FragmentLocalizacao;
import br.com.welvanix.branovia.mg.activity.vistoria.FragmentVideos;
import br.com.welvanix.branovia.mg.adapter.ListaVistoriasAdapter;
import br.com.welvanix.branovia.mg.samsung.activity.ActivityVideoSP;
import br.com.welvanix.branovia.mg.service.ReenvioVistorias;
import br.com.welvanix.branovia.mg.tasks.BasicPopulationCorountine;
import br.com.welvanix.branovia.mg.tasks.ModoContinuoTask;
import br.com.welvanix.branovia.mg.tasks.SendVistoriaListTask;
import br.com.welvanix.branovia.mg.tasks.SendVistoriaTask;
import br.com.welvanix.branovia.mg.util.SessionHelper;
import br.com.welvanix.branovia.mg.util.SharedUtil;
import br.com.welvanix.branovia.mg.util.configuracao.ConfiguracoesUtil;
import br.com.welvanix.branovia.mg.util.servicosFoto.ServicosIaCorountine;
import br.com.branovia.stream.ActivityStreamMjpeg;
import br.com.welvanix.branovia.mg.stream.ActivityStream;
import br.com.branovia.stream.example.ActivityBoroscopioTest;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = AppModule.class)
@Singleton
public interface AppComponent {
    /**
     * Dagger picks the overload by the argument's static type, so every class needing injection
     * must have its own exact-type method here.
     */
    void inject(ActivityAdicionarInfo activity);

    void inject(ActivityBuscaBaixaVeiculo activity);

    void inject(ActivityListaOs activity);

    void inject(ActivityLogin activity);

    void inject(ActivityMotivoCorrecaoPlaca activity);

    void inject(ActivityNovaVistoria activity);

    void inject(ActivityRegistraPonto activity);

    void inject(ActivitySplash activity);

    /**
     * Passing a subclass through this overload injects only BaseActivity's members. Fields
     * declared in the subclass stay null unless the subclass has its own overload, like the
     * activities listed around it.
     */
    void inject(BaseActivity activity);

    void inject(ActivityBaixaVeiculo activity);

    void inject(FragmentFinalizarBaixaVeiculo fragment);

    void inject(FragmentFotosBv fragment);

    void inject(ActivityConfiguracoes activity);

    void inject(FragmentDadosDispositivo fragment);

    void inject(FragmentGerais fragment);

    void inject(ActivityFichaCadastral activity);

    void inject(ActivityListaBlacklist activity);

    void inject(ActivityListaCheckList activity);

    void inject(ActivityListaInstituicoes activity);

    void inject(ActivityListaModalidade activity);

    void inject(ActivityListaPatios activity);

    void inject(ActivityListaVistorias activity);

    void inject(ActivityMenu activity);

    void inject(ActivityOrdenaModalidade activity);

    void inject(ActivityEditarImagem activity);

    void inject(ActivityImagem activity);

    void inject(ActivityTabsVistoria activity);

    void inject(FragmentFinalizarVistoria fragment);

    void inject(FragmentFotos fragment);

    void inject(FragmentLocalizacao fragment);

    void inject(FragmentVideos fragment);

    /**
     * Non-Android classes such as this adapter get no framework hook, so whoever creates them must
     * call inject explicitly.
     */
    void inject(ListaVistoriasAdapter adapter);

    void inject(ActivityVideoSP activity);

    /**
     * The service and coroutine or task classes are injected the same way, sharing the component's
     * singletons with the UI.
     */
    void inject(ReenvioVistorias service);

    void inject(BasicPopulationCorountine task);

    void inject(ModoContinuoTask task);

    void inject(SendVistoriaListTask task);

    void inject(SendVistoriaTask task);

    void inject(SessionHelper helper);

    void inject(SharedUtil helper);

    void inject(ConfiguracoesUtil util);

    void inject(ServicosIaCorountine service);

    void inject(ActivityStreamMjpeg activity);

    void inject(ActivityStream activity);

    void inject(ActivityBoroscopioTest activity);
}
