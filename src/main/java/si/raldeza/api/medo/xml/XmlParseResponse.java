package si.raldeza.api.medo.xml;

import si.raldeza.api.medo.db.Postaja;

/**
 * What XmlParser read from one <podatki> document: the API version, the station, and whether
 * the document reported an error.
 */
public class XmlParseResponse {
    private String version;
    private Boolean error;
    private String errorMessage;
    private Postaja postaja;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Postaja getPostaja() {
        return postaja;
    }

    public void setPostaja(Postaja postaja) {
        this.postaja = postaja;
    }
}
