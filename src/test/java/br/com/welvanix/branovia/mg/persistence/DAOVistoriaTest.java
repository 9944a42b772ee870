/*
 * Robolectric tests of the persistence layer that write through the app's DAO singletons and read
 * back from SQLite, and that upgrade a hand-built version 22 database through
 * DaoMaster.DevOpenHelper. setUp clears each DAO class's static instance field, so the getInstace
 * calls that follow are bound to the application of the current test. In the round-trip test the
 * inspection is inserted first, because its generated id is the COD_VISTORIA of every photo and
 * video written after it. The upgrade test writes the old file with raw SQLiteDatabase calls and
 * only then opens it through the helper, which is what triggers the migration.
 */
package br.com.welvanix.branovia.mg.persistence;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import br.com.branovia.db.DaoMaster;
import br.com.branovia.db.DaoSession;
import br.com.branovia.db.Foto;
import br.com.branovia.db.ServicoIA;
import br.com.branovia.db.Video;
import br.com.branovia.db.Vistoria;
import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.enumerators.StatusVistoriaEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DAOVistoriaTest {

    private ApplicationContext app;

    @Before
    public void setUp() throws Exception {
        // The cast only works if Robolectric creates the manifest's application class; that object
        // supplies getDaoSession and is the context every getInstace call receives.
        app = (ApplicationContext) RuntimeEnvironment.getApplication();
        // The helpers are process-wide singletons; each test gets a new application and database.
        for (Class<?> dao : new Class<?>[]{DAOVistoria.class, DAOFoto.class, DAOVideo.class}) {
            // getDeclaredField throws NoSuchFieldException when a class lacks a field named
            // exactly "instance", which fails setUp for every test.
            Field instance = dao.getDeclaredField("instance");
            instance.setAccessible(true);
            // The null target is accepted only because the field is static; afterwards no
            // getInstace call can return an object left over from an earlier test.
            instance.set(null, null);
        }
    }

    @Test
    public void vistoriaComDuasFotosEUmVideoVoltaDoBanco() {
        Vistoria vistoria = new Vistoria();
        vistoria.setPlaca("ABC1D23");
        // Type 3 is the value queried later by buscarVistorias(3), which must find exactly this
        // one inspection.
        vistoria.setTipoVistoria(3);
        vistoria.setStatus(StatusVistoriaEnum.INCOMPLETA.getValue());
        // A fixed epoch value lets the read-back assertEquals check that the date survives storage
        // to the millisecond.
        vistoria.setDataInicio(new Date(1_700_000_000_000L));
        long id = DAOVistoria.getInstace(app).insert(vistoria);

        // The two photos differ in category and in the semNumero flag, so the lookups by category
        // 2 and 1 further down each prove which row came back.
        DAOFoto.getInstace(app).insert(foto(id, 1, "frente.jpg", new byte[]{1, 2, 3}, false));
        DAOFoto.getInstace(app).insert(foto(id, 2, "hodometro.jpg", new byte[]{4, 5}, true));
        Video video = new Video();
        video.setCodVistoria(id);
        video.setCodCategoria(40);
        video.setCaminho("video.mp4");
        video.setAplicavel(true);
        // enviada is never set, and the read-back expects isEnviada to be false.
        DAOVideo.getInstace(app).insert(video);

        // Forget the cached entities so everything below is read from the database.
        app.getDaoSession().clear();

        Vistoria lida = DAOVistoria.getInstace(app).buscarVistoriaPorID(id);
        assertNotNull(lida);
        assertEquals("ABC1D23", lida.getPlaca());
        assertEquals(new Date(1_700_000_000_000L), lida.getDataInicio());
        assertEquals(1, DAOVistoria.getInstace(app).buscarVistorias(3).size());

        // The list is attached to the entity by hand from buscarFotosPorIdVistoria, so the size of
        // 2 checks that query: one row per insert above.
        lida.setFotos(DAOFoto.getInstace(app).buscarFotosPorIdVistoria(id));
        List<Foto> fotos = lida.getFotos();
        assertEquals(2, fotos.size());
        Foto hodometro = DAOFoto.getInstace(app).buscarFotosPorCodCategoria(id, 2);
        assertEquals("hodometro.jpg", hodometro.getNomeArquivo());
        // Arrays have no value equals, so assertArrayEquals compares the stored BLOB element by
        // element.
        assertArrayEquals(new byte[]{4, 5}, hodometro.getFoto());
        assertTrue(hodometro.isSemNumero());
        assertFalse(DAOFoto.getInstace(app).buscarFotosPorCodCategoria(id, 1).isSemNumero());

        List<Video> videos = DAOVideo.getInstace(app).buscarVideosPorIdVistoria(id);
        assertEquals(1, videos.size());
        assertEquals("video.mp4", videos.get(0).getCaminho());
        assertFalse(videos.get(0).isEnviada());
    }

    @Test
    public void bancoDoEsquemaAnteriorMantemAsLinhasEGanhaAsColunasNovas() {
        Context context = RuntimeEnvironment.getApplication();
        String nome = "esquema-anterior.db";

        // Version 22: today's tables without what DevOpenHelper.onUpgrade adds.
        context.getDatabasePath(nome).getParentFile().mkdirs();
        SQLiteDatabase antigo = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(nome), null);
        // The second argument false creates the current tables without IF NOT EXISTS, and the
        // drops below then remove what the upgrade is expected to add back.
        DaoMaster.createAllTables(antigo, false);
        antigo.execSQL("ALTER TABLE FOTO DROP COLUMN SEM_NUMERO");
        antigo.execSQL("ALTER TABLE VISTORIA DROP COLUMN QTD_TENTATIVA_IA");
        antigo.execSQL("DROP TABLE SERVICO_IA");
        ContentValues vistoria = new ContentValues();
        vistoria.put("PLACA", "XYZ9876");
        // Only PLACA is given, so the other columns take their column defaults or null; the id
        // returned here is used for the photo and for the later load.
        long idVistoria = antigo.insert("VISTORIA", null, vistoria);
        ContentValues foto = new ContentValues();
        foto.put("NOME_ARQUIVO", "traseira.jpg");
        foto.put("COD_CATEGORIA", 7);
        foto.put("COD_VISTORIA", idVistoria);
        // ENVIADA = 1 is set so the test can show that an existing value survives the upgrade.
        foto.put("ENVIADA", 1);
        antigo.insert("FOTO", null, foto);
        // Version 22 is below DaoMaster.SCHEMA_VERSION, so opening through DevOpenHelper runs its
        // upgrade path rather than creating a new database.
        antigo.setVersion(22);
        antigo.close();

        // getWritableDatabase performs the upgrade from 22 to SCHEMA_VERSION before it returns.
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(context, nome, null).getWritableDatabase();
        assertEquals(DaoMaster.SCHEMA_VERSION, db.getVersion());
        assertTrue(DaoMaster.checkColumnExists(db, "FOTO", "SEM_NUMERO"));
        assertTrue(DaoMaster.checkColumnExists(db, "VISTORIA", "QTD_TENTATIVA_IA"));
        assertTrue(DaoMaster.checkTableExists(db, "SERVICO_IA"));

        DaoSession session = new DaoMaster(db).newSession();
        Vistoria lida = session.getVistoriaDao().load(idVistoria);
        assertEquals("XYZ9876", lida.getPlaca());
        // Integer.valueOf(0), not null, is expected for a row that existed before the column, so
        // the added column must give old rows 0.
        assertEquals(Integer.valueOf(0), lida.getQtdTentativaIa());
        List<Foto> fotos = session.getFotoDao().loadAll();
        assertEquals(1, fotos.size());
        assertEquals("traseira.jpg", fotos.get(0).getNomeArquivo());
        assertTrue(fotos.get(0).getEnviada());
        // The photo was written without SEM_NUMERO or EDITADA, and both read back as false.
        assertFalse(fotos.get(0).isSemNumero());
        assertFalse(fotos.get(0).getEditada());

        // A null id lets SQLite assign one; the 1L passed in is the value that getStatus must
        // return after the load, which shows the recreated SERVICO_IA table accepts writes.
        long idServico = session.getServicoIADao().insert(new ServicoIA(null, fotos.get(0).getId(), idVistoria, 1L, ""));
        assertEquals(Long.valueOf(1L), session.getServicoIADao().load(idServico).getStatus());
        // The helper's database is closed here so the file is not left open after the test.
        db.close();
    }

    /**
     * Builds an unsaved photo row; every photo built here is marked aplicavel.
     */
    private static Foto foto(long idVistoria, int categoria, String nome, byte[] bytes, boolean semNumero) {
        Foto foto = new Foto();
        foto.setCodVistoria(idVistoria);
        foto.setCodCategoria(categoria);
        foto.setNomeArquivo(nome);
        foto.setFoto(bytes);
        foto.setAplicavel(true);
        foto.setSemNumero(semNumero);
        return foto;
    }
}
