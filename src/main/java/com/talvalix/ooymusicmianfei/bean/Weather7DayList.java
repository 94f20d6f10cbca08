/*
 * Gives Weather7DayListCallback its type argument and declares no fields.
 */
package com.talvalix.ooymusicmianfei.bean;

public class Weather7DayList {
}
