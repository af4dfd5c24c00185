package xyz.evletra.library;

public final class R {
    public static final class attr {
        public static final int angle = 2130772427;
        public static final int fadeOutTime = 2130772424;
        public static final int fps = 2130772426;
        public static final int lifeTime = 2130772423;
        public static final int numParticles = 2130772425;
        public static final int orientationMode = 2130772428;
        public static final int startingWeather = 2130772422;
    }

    public static final class drawable {
        public static final int rain = 2130837653;
        public static final int snow = 2130837657;
    }

    public static final class id {
        public static final int RAIN = 2131755092;
        public static final int SNOW = 2131755093;
        public static final int SUN = 2131755094;
        public static final int DISABLE = 2131755095;
        public static final int ENABLE = 2131755096;
    }

    public static final class string {
        public static final int app_name = 2131296312;
    }

    public static final class styleable {
        public static final int[] WeatherView = {2130772422, 2130772423, 2130772424, 2130772425, 2130772426, 2130772427, 2130772428};
        public static final int WeatherView_startingWeather = 0;
        public static final int WeatherView_lifeTime = 1;
        public static final int WeatherView_fadeOutTime = 2;
        public static final int WeatherView_numParticles = 3;
        public static final int WeatherView_fps = 4;
        public static final int WeatherView_angle = 5;
        public static final int WeatherView_orientationMode = 6;
    }
}
