/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: the watch's health settings. */
package com.jieli.jl_rcsp.model.device.health;

/** That the watch sent its setting attrs; the project reads none of them. */
public class HealthSettingInfo {
}
