package si.raldeza.api.medo.util;

/**
 * Class, that consists all required constants
 */
public class Constants {

    /**
     * OSNOVNI URL APIJA V MEDO
     */
    public static final String BASE_URL       = "http://api.beehive.example/bzzz_app.php";

    /** Verzija API vmesnika, ki jo podpira ta aplikacija*/
    public static final String API_VERSION    = "1.0";

    /** Osnovni parameter pri klic APIja */
    public static final String BASE_PARAMETER = "d";

    /** Parameter pri klicu MEDO API */
    public static final String POSTAJA_HASH   = "POSTAJA_HASH";

    /** Jedinica, ki jo uporabimo v aplikaciji za merjenje teže */
    public static String WEIGHT_UNIT     = "kg";

    /** Časovna omejitev zahteve */
    public static final Integer REQUEST_TIMEOUT  = 30000;

}
