/*
 * Gives the consumption log response type a shorter name and adds no fields.
 */
package com.telnenor.aladdin.exchange.model;

public class ConsummerLog extends MtopAladdinAbuPointGetConsummerLogResponse {
}
