package br.com.welvanix.libreconhecimento;

public final class R {
  private R() {}

  public static final class attr {
    public static final int backgroundColor = 0x7f04004d;

    public static final int color = 0x7f0400fe;

    public static final int confidence = 0x7f04013e;

    public static final int horizontalPadding = 0x7f04024e;

    public static final int lineLength = 0x7f0402f3;

    public static final int radius = 0x7f040402;

    public static final int textPadding = 0x7f0404e9;

    public static final int textSize = 0x7f0404f4;

    public static final int x1 = 0x7f04057a;

    public static final int x2 = 0x7f04057b;

    public static final int y1 = 0x7f04057c;

    public static final int y2 = 0x7f04057d;

    public static final int verticalPadding = 0x7f040561;

    private attr() {}
  }

  public static final class color {
    public static final int colorAccent = 0x7f060037;

    public static final int colorPrimary = 0x7f060039;

    public static final int colorPrimaryDark = 0x7f06003a;

    public static final int cover_background = 0x7f060046;

    public static final int fake_face_color = 0x7f060075;

    public static final int green = 0x7f060079;

    public static final int liveness_camerax_overlay_background = 0x7f06008d;

    public static final int liveness_camerax_overlay_border = 0x7f06008e;

    public static final int snack = 0x7f06032a;

    public static final int real_face_color = 0x7f06031e;

    public static final int red = 0x7f06031f;

    private color() {}
  }

  public static final class dimen {
    public static final int _100ssp = 0x7f070000;

    public static final int _10ssp = 0x7f070001;

    public static final int _11ssp = 0x7f070002;

    public static final int _12ssp = 0x7f070003;

    public static final int _13ssp = 0x7f070004;

    public static final int _14ssp = 0x7f070005;

    public static final int _15ssp = 0x7f070006;

    public static final int _16ssp = 0x7f070007;

    public static final int _17ssp = 0x7f070008;

    public static final int _18ssp = 0x7f070009;

    public static final int _19ssp = 0x7f07000a;

    public static final int _1ssp = 0x7f07000b;

    public static final int _20ssp = 0x7f07000c;

    public static final int _21ssp = 0x7f07000d;

    public static final int _22ssp = 0x7f07000e;

    public static final int _23ssp = 0x7f07000f;

    public static final int _24ssp = 0x7f070010;

    public static final int _25ssp = 0x7f070011;

    public static final int _26ssp = 0x7f070012;

    public static final int _27ssp = 0x7f070013;

    public static final int _28ssp = 0x7f070014;

    public static final int _29ssp = 0x7f070015;

    public static final int _2ssp = 0x7f070016;

    public static final int _30ssp = 0x7f070017;

    public static final int _31ssp = 0x7f070018;

    public static final int _32ssp = 0x7f070019;

    public static final int _33ssp = 0x7f07001a;

    public static final int _34ssp = 0x7f07001b;

    public static final int _35ssp = 0x7f07001c;

    public static final int _36ssp = 0x7f07001d;

    public static final int _37ssp = 0x7f07001e;

    public static final int _38ssp = 0x7f07001f;

    public static final int _39ssp = 0x7f070020;

    public static final int _3ssp = 0x7f070021;

    public static final int _40ssp = 0x7f070022;

    public static final int _41ssp = 0x7f070023;

    public static final int _42ssp = 0x7f070024;

    public static final int _43ssp = 0x7f070025;

    public static final int _44ssp = 0x7f070026;

    public static final int _45ssp = 0x7f070027;

    public static final int _46ssp = 0x7f070028;

    public static final int _47ssp = 0x7f070029;

    public static final int _48ssp = 0x7f07002a;

    public static final int _49ssp = 0x7f07002b;

    public static final int _4ssp = 0x7f07002c;

    public static final int _50ssp = 0x7f07002d;

    public static final int _51ssp = 0x7f07002e;

    public static final int _52ssp = 0x7f07002f;

    public static final int _53ssp = 0x7f070030;

    public static final int _54ssp = 0x7f070031;

    public static final int _55ssp = 0x7f070032;

    public static final int _56ssp = 0x7f070033;

    public static final int _57ssp = 0x7f070034;

    public static final int _58ssp = 0x7f070035;

    public static final int _59ssp = 0x7f070036;

    public static final int _5ssp = 0x7f070037;

    public static final int _60ssp = 0x7f070038;

    public static final int _61ssp = 0x7f070039;

    public static final int _62ssp = 0x7f07003a;

    public static final int _63ssp = 0x7f07003b;

    public static final int _64ssp = 0x7f07003c;

    public static final int _65ssp = 0x7f07003d;

    public static final int _66ssp = 0x7f07003e;

    public static final int _67ssp = 0x7f07003f;

    public static final int _68ssp = 0x7f070040;

    public static final int _69ssp = 0x7f070041;

    public static final int _6ssp = 0x7f070042;

    public static final int _70ssp = 0x7f070043;

    public static final int _71ssp = 0x7f070044;

    public static final int _72ssp = 0x7f070045;

    public static final int _73ssp = 0x7f070046;

    public static final int _74ssp = 0x7f070047;

    public static final int _75ssp = 0x7f070048;

    public static final int _76ssp = 0x7f070049;

    public static final int _77ssp = 0x7f07004a;

    public static final int _78ssp = 0x7f07004b;

    public static final int _79ssp = 0x7f07004c;

    public static final int _7ssp = 0x7f07004d;

    public static final int _80ssp = 0x7f07004e;

    public static final int _81ssp = 0x7f07004f;

    public static final int _82ssp = 0x7f070050;

    public static final int _83ssp = 0x7f070051;

    public static final int _84ssp = 0x7f070052;

    public static final int _85ssp = 0x7f070053;

    public static final int _86ssp = 0x7f070054;

    public static final int _87ssp = 0x7f070055;

    public static final int _88ssp = 0x7f070056;

    public static final int _89ssp = 0x7f070057;

    public static final int _8ssp = 0x7f070058;

    public static final int _90ssp = 0x7f070059;

    public static final int _91ssp = 0x7f07005a;

    public static final int _92ssp = 0x7f07005b;

    public static final int _93ssp = 0x7f07005c;

    public static final int _94ssp = 0x7f07005d;

    public static final int _95ssp = 0x7f07005e;

    public static final int _96ssp = 0x7f07005f;

    public static final int _97ssp = 0x7f070060;

    public static final int _98ssp = 0x7f070061;

    public static final int _99ssp = 0x7f070062;

    public static final int _9ssp = 0x7f070063;

    public static final int activity_horizontal_margin = 0x7f0700b5;

    public static final int fab_margin = 0x7f070100;

    public static final int liveness_camerax_overlay_border_stroke = 0x7f070116;

    public static final int liveness_camerax_overlay_horizontal_margin = 0x7f070117;

    public static final int liveness_camerax_overlay_sweep_angle = 0x7f070118;

    public static final int liveness_camerax_overlay_vertical_margin = 0x7f070119;

    private dimen() {}
  }

  public static final class drawable {
    public static final int dialog_confirm_shape = 0x7f0800b9;

    public static final int dialog_edittext_shape = 0x7f0800ba;

    public static final int frame = 0x7f0800c8;

    public static final int fail_icon = 0x7f0800bf;

    public static final int ic_arrow = 0x7f0800e1;

    public static final int ic_enquadramento = 0x7f0800f4;

    public static final int ic_eye = 0x7f0800f7;

    public static final int ic_face = 0x7f0800f8;

    public static final int ic_light = 0x7f080101;

    public static final int ic_light_primary = 0x7f080102;

    public static final int popup = 0x7f0801a9;

    public static final int scanning = 0x7f0801ae;

    public static final int time_bg = 0x7f0801b7;

    public static final int result_fake_face_shape = 0x7f0801ac;

    public static final int result_real_face_shape = 0x7f0801ad;

    public static final int settings = 0x7f0801b0;

    public static final int reconhecimento_facial = 0x7f0801aa;

    public static final int shape_primary = 0x7f0801b2;

    public static final int shape_white = 0x7f0801b3;

    public static final int success_icon = 0x7f0801b4;

    private drawable() {}
  }

  public static final class id {
    public static final int btnCancelar = 0x7f090072;

    public static final int btnConfirmar = 0x7f090076;

    public static final int btnFechar = 0x7f090080;

    public static final int btnTentarNovamente = 0x7f0900a2;

    public static final int btnTutorial = 0x7f0900a9;

    public static final int divider = 0x7f090110;

    public static final int graphic_overlay = 0x7f090180;

    public static final int imageView = 0x7f09019f;

    public static final int imgPreview = 0x7f0901b7;

    public static final int lnlBotoes = 0x7f09022d;

    public static final int mainLayout = 0x7f090234;

    public static final int previewLayout = 0x7f0902d5;

    public static final int recycler_view = 0x7f0902e5;

    public static final int scan = 0x7f090305;

    public static final int surface = 0x7f09035a;

    public static final int textName = 0x7f090370;

    public static final int textView = 0x7f090375;

    public static final int textView2 = 0x7f09037e;

    public static final int textView5 = 0x7f090380;

    public static final int txtAjuda = 0x7f0903c4;

    public static final int txtValorResult = 0x7f090419;

    public static final int txtResult = 0x7f090408;

    public static final int video_view = 0x7f090428;

    public static final int viewAzul = 0x7f09042a;

    public static final int viewFinder = 0x7f09042e;

    private id() {}
  }

  public static final class layout {
    public static final int activity_dicas = 0x7f0c0021;

    public static final int activity_face = 0x7f0c0023;

    public static final int activity_main = 0x7f0c0028;

    public static final int item_dica = 0x7f0c0058;

    private layout() {}
  }

  public static final class raw {
    public static final int video = 0x7f120005;

    private raw() {}
  }

  public static final class string {
    public static final int txt_aguardando_rosto = 0x7f13020e;

    public static final int txt_aproxime = 0x7f130211;

    public static final int txt_centralize_encaixe = 0x7f130212;

    public static final int txt_mais_de_um_rosto = 0x7f13021c;

    public static final int txt_pronto_aguarde = 0x7f13021e;

    public static final int txt_rosto_invalido = 0x7f130220;

    private string() {}
  }

  public static final class style {
    public static final int AppTheme = 0x7f14000c;

    public static final int NoActionBarTheme = 0x7f140155;

    private style() {}
  }

  public static final class styleable {
    public static final int[] CoverView;

    public static final int[] RectView;

    public static final int CoverView_backgroundColor = 0x00000000;

    public static final int CoverView_horizontalPadding = 0x00000001;

    public static final int CoverView_verticalPadding = 0x00000002;

    public static final int RectView_color = 0x00000000;

    public static final int RectView_confidence = 0x00000001;

    public static final int RectView_lineLength = 0x00000002;

    public static final int RectView_radius = 0x00000003;

    public static final int RectView_textPadding = 0x00000004;

    public static final int RectView_textSize = 0x00000005;

    public static final int RectView_x1 = 0x00000006;

    public static final int RectView_x2 = 0x00000007;

    public static final int RectView_y1 = 0x00000008;

    public static final int RectView_y2 = 0x00000009;

    static {
      CoverView =
          new int[] {
            0x7f04004d, 0x7f04024e, 0x7f040561
          };
      RectView =
          new int[]{
            0x7f0400fe, 0x7f04013e, 0x7f0402f3, 0x7f040402, 0x7f0404e9, 0x7f0404f4, 0x7f04057a,
            0x7f04057b, 0x7f04057c, 0x7f04057d
          };
    }

    private styleable() {}
  }
}
