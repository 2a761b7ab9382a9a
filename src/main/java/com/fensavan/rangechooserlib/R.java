package com.fensavan.rangechooserlib;

public final class R {
    private R()
    {
    }

    public static final class attr
    {
        private attr()
        {
        }

        public static final int activerangecolor = 2130968609;
        public static final int circlecolor = 2130968698;
        public static final int circlesize = 2130968699;
        public static final int defaultmax = 2130968791;
        public static final int defaultmin = 2130968792;
        public static final int maxvalue = 2130968927;
        public static final int minvalue = 2130968961;
        public static final int rangecolor = 2130968997;
        public static final int rangestrocksize = 2130968998;
    }

    public static final class color
    {
        private color() {}

        public static final int colorAccent = 2131099694;
        public static final int colorPrimary = 2131099695;
        public static final int colorPrimaryDark = 2131099696;
    }

    public static final class dimen
    {
        private dimen(){}

        public static final int activity_horizontal_margin = 2131165259;
        public static final int activity_vertical_margin = 2131165260;
        public static final int fab_margin = 2131165344;
    }

    public static final class id
    {
        private id()
        {
        }

        public static final int action_settings = 2131296286;
    }

    public static final class menu
    {
        private menu(){}

        public static final int menu_main = 2131558405;
    }

    public static final class mipmap
    {
        private mipmap(){}

        public static final int ic_launcher = 2131623938;
    }

    public static final class string
    {
        private string(){}

        public static final int action_settings = 2131689512;
        public static final int app_name = 2131689521;
    }

    public static final class style
    {
        private style(){}

        public static final int AppBaseTheme = 2131755014;
        public static final int AppTheme = 2131755015;
    }

    public static final class styleable
    {
        private styleable(){}

        public static final int rangechooserattr_activerangecolor = 0;
        public static final int rangechooserattr_circlecolor = 1;
        public static final int rangechooserattr_circlesize = 2;
        public static final int rangechooserattr_defaultmax = 3;
        public static final int rangechooserattr_defaultmin = 4;
        public static final int rangechooserattr_maxvalue = 5;
        public static final int rangechooserattr_minvalue = 6;
        public static final int rangechooserattr_rangecolor = 7;
        public static final int rangechooserattr_rangestrocksize = 8;
        public static final int[] rangechooserattr = { 2130968609, 2130968698,
                2130968699, 2130968791, 2130968792, 2130968927, 2130968961,
                2130968997, 2130968998 };

    }
}
