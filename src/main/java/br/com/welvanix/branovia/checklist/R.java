package br.com.welvanix.branovia.checklist;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int blue = 2131099686;
        public static final int blue_less = 2131099687;
        public static final int blue_transp = 2131099688;
        public static final int gray_transp = 2131099768;
        public static final int green = 2131099769;
        public static final int green_transp = 2131099773;
        public static final int orange = 2131100427;
        public static final int orange_2 = 2131100430;
        public static final int orange_transp = 2131100431;
        public static final int purple = 2131100444;
        public static final int purple_transp = 2131100445;
        public static final int red = 2131100447;
        public static final int red_transp = 2131100451;

        private color() {
        }
    }

    public static final class drawable {
        public static final int shape_item_decoration = 2131231153;

        private drawable() {
        }
    }

    public static final class id {
        public static final int checkBox = 2131296466;
        public static final int linearLayout = 2131296771;
        public static final int recyclerView = 2131296996;
        public static final int spinner = 2131297073;
        public static final int txtItem = 2131297260;

        private id() {
        }
    }

    public static final class layout {
        public static final int dialog_spinner = 2131492934;
        public static final int item_checklist = 2131492949;
        public static final int item_checklist_item = 2131492950;
        public static final int item_codicao = 2131492951;
        public static final int item_spinner = 2131492955;

        private layout() {
        }
    }
}
