/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: pushed watch info. */
package com.jieli.jl_rcsp.model.command.watch;

public class PushInfoDataToDeviceCmd {
    /** Weather pushed to the watch (op WEATHER of RcspFrame); time in ms. */
    public static class Weather {
        public final String province, city;
        public final byte weather, temperature, humidity, windDirection, windPower;
        public final long time;

        public Weather(String province, String city, byte weather, byte temperature, byte humidity,
                       byte windDirection, byte windPower, long time) {
            this.province = province;
            this.city = city;
            this.weather = weather;
            this.temperature = temperature;
            this.humidity = humidity;
            this.windDirection = windDirection;
            this.windPower = windPower;
            this.time = time;
        }
    }
}
