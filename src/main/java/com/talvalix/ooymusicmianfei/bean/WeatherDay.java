/*
 * Gives WeatherDayCallback its type argument and declares no fields.
 */
package com.talvalix.ooymusicmianfei.bean;

public class WeatherDay {
}
