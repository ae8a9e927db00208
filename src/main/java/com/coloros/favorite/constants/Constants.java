/*
 * Holds one public string constant for other classes to reference.
 */
package com.coloros.favorite.constants;

public class Constants {
    public static final String DIRECT_SERVICE_FIELD = "direct_service_field";
}
