package oiz.labs.motlepluslong;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f040002;
        public static final int blue=0x7f040000;
        public static final int transparent=0x7f040003;
        public static final int violet=0x7f040004;
        public static final int white=0x7f040001;
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int border_dotted=0x7f020001;
        public static final int border_green=0x7f020002;
        public static final int border_green_p=0x7f020003;
        public static final int border_orange=0x7f020004;
        public static final int border_orange_left=0x7f020005;
        public static final int border_orange_right=0x7f020006;
        public static final int border_white=0x7f020007;
        public static final int border_white_p=0x7f020008;
        public static final int border_white_right=0x7f020009;
        public static final int border_white_right_p=0x7f02000a;
        public static final int btn_green_states=0x7f02000b;
        public static final int btn_orange_states=0x7f02000c;
        public static final int btn_white_states=0x7f02000d;
        public static final int empty=0x7f02000e;
        public static final int fr=0x7f02000f;
        public static final int fr_100=0x7f020010;
        public static final int ic_launcher=0x7f020011;
        public static final int logo=0x7f020012;
        public static final int uk=0x7f020013;
        public static final int uk_100=0x7f020014;
        public static final int us=0x7f020015;
        public static final int us_100=0x7f020016;
        public static final int transparent=0x7f020017;
    }
    public static final class id {
        public static final int adLayout=0x7f07000e;
        public static final int adView=0x7f070017;
        public static final int b_layout=0x7f070026;
        public static final int back_button=0x7f070002;
        public static final int buttonBack=0x7f070000;
        public static final int buttonBottom=0x7f070013;
        public static final int buttonLayout=0x7f07000d;
        public static final int buttonRejouer=0x7f070033;
        public static final int buttonTop=0x7f070010;
        public static final int chrono_layout=0x7f070009;
        public static final int consonne_button=0x7f070012;
        public static final int def_button=0x7f070021;
        public static final int delete_button=0x7f070014;
        public static final int dico=0x7f070008;
        public static final int dico_fr=0x7f070003;
        public static final int dico_uk=0x7f070005;
        public static final int dico_us=0x7f070004;
        public static final int genere_button=0x7f07002d;
        public static final int gridView1=0x7f070018;
        public static final int gridView2=0x7f07000c;
        public static final int key_tv=0x7f07003d;
        public static final int line=0x7f07000f;
        public static final int logo=0x7f070007;
        public static final int mixte_button=0x7f070024;
        public static final int mots_button=0x7f070022;
        public static final int nombres_button=0x7f070023;
        public static final int propose_button=0x7f07002c;
        public static final int relativeLayout1=0x7f07000b;
        public static final int relativeLayout2=0x7f070016;
        public static final int reload_button=0x7f070015;
        public static final int saisie_gv=0x7f07003c;
        public static final int task_layout=0x7f070006;
        public static final int text1=0x7f07000a;
        public static final int text2=0x7f07001a;
        public static final int text2_layout=0x7f070027;
        public static final int text3=0x7f07001b;
        public static final int text4=0x7f07001c;
        public static final int text5=0x7f07001d;
        public static final int text6=0x7f07001e;
        public static final int text7=0x7f07001f;
        public static final int text8=0x7f070020;
        public static final int textView1=0x7f07002f;
        public static final int textView2=0x7f070031;
        public static final int text_0=0x7f070035;
        public static final int text_1=0x7f070036;
        public static final int text_2=0x7f070037;
        public static final int text_3=0x7f070038;
        public static final int text_4=0x7f070039;
        public static final int text_5=0x7f07003a;
        public static final int text_6=0x7f07003b;
        public static final int text_div=0x7f07002b;
        public static final int text_layout=0x7f070019;
        public static final int text_layout_0=0x7f070034;
        public static final int text_moins=0x7f070028;
        public static final int text_mul=0x7f07002a;
        public static final int text_plus=0x7f070029;
        public static final int view0=0x7f07002e;
        public static final int view1=0x7f070030;
        public static final int view2=0x7f070032;
        public static final int view_layout=0x7f070025;
        public static final int voyelle_button=0x7f070011;
        public static final int webview=0x7f070001;
    }
    public static final class layout {
        public static final int definition_layout=0x7f030000;
        public static final int dico_layout=0x7f030001;
        public static final int letters=0x7f030002;
        public static final int list_def=0x7f030003;
        public static final int menu=0x7f030004;
        public static final int numbers=0x7f030005;
        public static final int resultat_letters=0x7f030006;
        public static final int resultat_numbers=0x7f030007;
        public static final int saisie_layout=0x7f030008;
        public static final int textview_layout=0x7f030009;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int saisi=0x7f050001;
        public static final int saisi_compte=0x7f050002;
        public static final int solution=0x7f050003;
        public static final int solution_compte=0x7f050004;
        public static final int solution_approchee=0x7f050005;
        public static final int extension=0x7f050006;
        public static final int connection_alert_title=0x7f050007;
        public static final int connection_alert=0x7f050008;
        public static final int consonne=0x7f050009;
        public static final int voyelle=0x7f05000a;
        public static final int retour=0x7f05000b;
        public static final int rejouer=0x7f05000c;
        public static final int effacer=0x7f05000d;
        public static final int tirage=0x7f05000e;
        public static final int plus=0x7f05000f;
        public static final int moins=0x7f050010;
        public static final int mul=0x7f050011;
        public static final int div=0x7f050012;
        public static final int mots=0x7f050013;
        public static final int nombres=0x7f050014;
        public static final int mixte=0x7f050015;
        public static final int definition=0x7f050016;
        public static final int iAZ=0x7f050017;
        public static final int i10=0x7f050018;
        public static final int i1Z=0x7f050019;
        public static final int empty=0x7f05001a;
        public static final int inf=0x7f05001b;
        public static final int sec=0x7f05001c;
    }
    public static final class style {
        public static final int ButtonText=0x7f060001;
        public static final int MenuTextStyle=0x7f060002;
        public static final int Transparent=0x7f060000;
    }
}
