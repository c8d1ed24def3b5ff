/*
 * Turns an XML station response into an XmlParseResponse holding one Postaja. parseData creates a
 * pull parser over the string and hands it, positioned on the root <podatki> tag, to readFeed,
 * which walks the root's children. The version goes to the response, and the name and sensor mask
 * go to the station. Each <podatek> or <dnevni_donos> child is built by its own reader and added
 * unless it carried an error tag. Every reader gets an element's text through readText and leaves
 * the parser on that element's end tag, so the calling loop's next() continues with the following
 * sibling.
 */
package si.raldeza.api.medo.xml;

import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.math.BigInteger;
import java.text.ParseException;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import si.raldeza.api.medo.db.DnevniDonos;
import si.raldeza.api.medo.db.Podatek;
import si.raldeza.api.medo.db.Postaja;
import si.raldeza.api.medo.db.Senzor;
import si.raldeza.api.medo.util.Utils;

public class XmlParser {
    /**
     * A null namespace makes require() accept the tag name in any namespace; namespace processing
     * is turned off in parseData anyway.
     */
    private static final String ns = null;

    private static final String ROOT_TAG = "podatki";
    private static final String PODATEK_TAG = "podatek";
    private static final String DNEVNI_DONOS_TAG = "dnevni_donos";
    private static final String VERSION_TAG = "version";
    private static final String SENZORJI_TAG = "senzorji";
    private static final String IME_TAG = "ime";
    private static final String ERROR_TAG = "error";

    // <podatek> tags
    private static final String PODATEK_CAS_TAG = "cas";
    private static final String PODATEK_TEMPERATURA_TAG_1 = "temp_1";
    private static final String PODATEK_TEZA_TAG_1 = "teza_1";
    private static final String PODATEK_PRITISK_TAG_1 = "pritisk_1";
    private static final String PODATEK_VLAGA_TAG_1 = "vlaga_1";
    private static final String PODATEK_SMER_TAG_1 = "smer_vetra_1";
    private static final String PODATEK_SMER_TAG_2 = "smer_vetra_2";
    private static final String PODATEK_SMER_TAG_3 = "smer_vetra_3";
    private static final String PODATEK_HITROST_TAG_1 = "hitrost_vetra_1";
    private static final String PODATEK_HITROST_TAG_2 = "hitrost_vetra_2";
    private static final String PODATEK_HITROST_TAG_3 = "hitrost_vetra_3";
    private static final String PODATEK_SUNKI_TAG_1 = "sunki_vetra_1";
    private static final String PODATEK_SUNKI_TAG_2 = "sunki_vetra_2";
    private static final String PODATEK_SUNKI_TAG_3 = "sunki_vetra_3";
    private static final String PODATEK_NAPETOST_TAG_1 = "napetost_1";
    private static final String PODATEK_NAPETOST_TAG_2 = "napetost_2";
    private static final String PODATEK_NAPETOST_TAG_3 = "napetost_3";

    // <dnevni_donos> tags
    private static final String DNEVNI_DONOS_CAS_TAG = "cas";
    private static final String DNEVNI_DONOS_TEZA_TAG = "teza";
    private static final String DNEVNI_DONOS_DIFERENCE_TAG = "diference";

    /**
     * Failures from the pull parser and from date or number parsing are thrown to the caller
     * rather than turned into an error response.
     */
    public XmlParseResponse parseData(String xmlData) throws XmlPullParserException, IOException, ParseException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(new StringReader(xmlData));
        // nextTag skips the XML declaration and whitespace, so readFeed starts on the root start
        // tag.
        parser.nextTag();
        return readFeed(parser);
    }

    private XmlParseResponse readFeed(XmlPullParser parser) throws XmlPullParserException, IOException, ParseException {
        Postaja postaja = new Postaja();
        XmlParseResponse xmlParseResponse = new XmlParseResponse();

        // Fails with XmlPullParserException unless the document root is <podatki>.
        parser.require(XmlPullParser.START_TAG, ns, ROOT_TAG);
        // Child readers leave the parser on their element's end tag, so next() steps past it; the
        // loop ends on an end tag reached directly, normally </podatki>.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // endsWith, not equals: any tag whose name ends in "version" sets the version.
            if (name.endsWith(VERSION_TAG)) {
                xmlParseResponse.setVersion(readText(parser));
            } else if (name.equals(IME_TAG)) {
                postaja.setIme(readText(parser));
            } else if (name.equals(SENZORJI_TAG)) {
                // The mask is kept as text here and decoded into sensors after the loop.
                postaja.setSenzorji(readText(parser));
                Log.w("setsenzorji", postaja.getSenzorji());
            } else if (name.equals(PODATEK_TAG)) {
                Podatek podatek = readPodatek(parser);
                if (podatek != null) {
                    postaja.dodaj(podatek);
                }
            }
            // Only one of these names can match, so this separate if behaves like another else-if.
            if (name.equals(DNEVNI_DONOS_TAG)) {
                DnevniDonos donos = readDnevniDonos(parser);
                if (donos != null) {
                    postaja.dodaj(donos);
                }
            }
        }
        // Each set bit of the sensor mask adds an active sensor with that index
        if(postaja.getSenzorji() != null && postaja.getSenzorji().length()>0) {
            // parseInt throws NumberFormatException for non-numeric mask text. Example: "5" is 101
            // in binary with bitLength 3, so indexes 0, 1 and 2 are tested with Utils.getBit, and
            // bits 0 and 2 are the set ones.
            Integer iSenzorji = Integer.parseInt(postaja.getSenzorji());
            for (int i = 0; i < BigInteger.valueOf(iSenzorji).bitLength(); i++) {
                if (Utils.getBit(iSenzorji, i) == 1) {
                    postaja.dodaj(new Senzor(i, true));
                }
            }
        }
        // Reached only when parsing finished without an exception, so this method never builds a
        // response with the error flag set.
        xmlParseResponse.setError(false);
        xmlParseResponse.setPostaja(postaja);
        return xmlParseResponse;
    }

    // Parsira <podatek>
    private Podatek readPodatek(XmlPullParser parser) throws XmlPullParserException, IOException, ParseException {
        Podatek podatek = new Podatek();
        boolean error = false;
        // readFeed has already matched "podatek", so this check only guards against a call on some
        // other tag.
        parser.require(XmlPullParser.START_TAG, ns, PODATEK_TAG);
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // This checks uppercase "ERROR", unlike the lowercase error tag checked in
            // readDnevniDonos. The record is read to its end and then discarded.
            if (name.equals("ERROR")) {
                readText(parser);
                error = true;
            } else if (name.equals(PODATEK_CAS_TAG)) {
                podatek.setCas(readDate(parser));
            } else if (name.equals(PODATEK_TEMPERATURA_TAG_1)) {
                podatek.setTemp1(readDouble(parser));
            } else if (name.equals(PODATEK_TEZA_TAG_1)) {
                podatek.setTeza1(readDouble(parser));
            } else if (name.equals(PODATEK_PRITISK_TAG_1)) {
                podatek.setPritisk1(readDouble(parser));
            } else if (name.equals(PODATEK_VLAGA_TAG_1)) {
                podatek.setVlaga1(readDouble(parser));
            } else if (name.equals(PODATEK_SMER_TAG_1)) {
                podatek.setSmerVetra1(readInteger(parser));
            } else if (name.equals(PODATEK_SMER_TAG_2)) {
                podatek.setSmerVetra2(readInteger(parser));
            } else if (name.equals(PODATEK_SMER_TAG_3)) {
                podatek.setSmerVetra3(readInteger(parser));
            } else if (name.equals(PODATEK_HITROST_TAG_1)) {
                podatek.setHitrostVetra1(readDouble(parser));
            } else if (name.equals(PODATEK_HITROST_TAG_2)) {
                podatek.setHitrostVetra2(readDouble(parser));
            } else if (name.equals(PODATEK_HITROST_TAG_3)) {
                podatek.setHitrostVetra3(readDouble(parser));
            } else if (name.equals(PODATEK_SUNKI_TAG_1)) {
                podatek.setSunkiVetra1(readDouble(parser));
            } else if (name.equals(PODATEK_SUNKI_TAG_2)) {
                podatek.setSunkiVetra2(readDouble(parser));
            } else if (name.equals(PODATEK_SUNKI_TAG_3)) {
                podatek.setSunkiVetra3(readDouble(parser));
            } else if (name.equals(PODATEK_NAPETOST_TAG_1)) {
                podatek.setNapetost1(readDouble(parser));
            } else if (name.equals(PODATEK_NAPETOST_TAG_2)) {
                podatek.setNapetost2(readDouble(parser));
            } else if (name.equals(PODATEK_NAPETOST_TAG_3)) {
                podatek.setNapetost3(readDouble(parser));
            }
        }
        // A discarded record is returned as null and readFeed skips it; fields whose tags were
        // absent are simply left unset.
        return error ? null : podatek;
    }

    // Parsira <dnevni_donos>
    private DnevniDonos readDnevniDonos(XmlPullParser parser) throws XmlPullParserException, IOException, ParseException {
        DnevniDonos donos = new DnevniDonos();
        boolean error = false;

        parser.require(XmlPullParser.START_TAG, ns, DNEVNI_DONOS_TAG);
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // An error child discards the daily yield record, read to its end, and the caller drops
            // it.
            if (name.equals(ERROR_TAG)) {
                readText(parser);
                error = true;
            } else if (name.equals(DNEVNI_DONOS_TEZA_TAG)) {
                donos.setTeza(readDouble(parser));
            } else if (name.equals(DNEVNI_DONOS_CAS_TAG)) {
                donos.setCas(readDate(parser));
            } else if(name.equals(DNEVNI_DONOS_DIFERENCE_TAG)){
                donos.setDiference(readDouble(parser));
            }
        }
        return error ? null : donos;
    }

    /**
     * Empty or self-closed elements give null; any other text must match Utils.dateFormat, or a
     * ParseException stops the whole parse.
     */
    private Date readDate(XmlPullParser parser) throws IOException, XmlPullParserException, ParseException {
        String retval = readText(parser);
        if (retval != null && retval.length() > 0) {
            return Utils.dateFormat.parse(retval);
        } else {
            return null;
        }
    }

    private Integer readInteger(XmlPullParser parser) throws IOException, XmlPullParserException {
        String retval = readText(parser);
        if (retval != null && retval.length() > 0) {
            // Non-numeric text throws NumberFormatException, which is unchecked and ends parseData
            // as well; surrounding whitespace is not trimmed here.
            return new Integer(retval);
        } else {
            return null;
        }
    }

    private Double readDouble(XmlPullParser parser) throws IOException, XmlPullParserException {
        String retval = readText(parser);
        if (retval != null && retval.length() > 0) {
            // Double parsing accepts leading and trailing whitespace, but other non-numeric text
            // throws NumberFormatException.
            return new Double(retval);
        } else {
            return null;
        }
    }

    // Parsira text vsebine tj. podatke elementa
    private String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        // An empty string, not null, is returned when the element has no text, and the typed
        // readers treat it as absent.
        String result = "";
        // For an empty element next() already returns its END_TAG, so the parser is left there
        // without calling nextTag.
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            // Moves past the text to the element's end tag so the caller's next() continues with
            // the following sibling.
            parser.nextTag();
        }
        return result;
    }}
