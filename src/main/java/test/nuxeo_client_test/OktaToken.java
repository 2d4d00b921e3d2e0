/*
 * Holds a token endpoint's JSON reply, either token or error fields, filled by Jackson through the
 * annotated JSON names; with no ignore setting, any unlisted reply property makes a default
 * ObjectMapper throw.
 */
package test.nuxeo_client_test;

import com.fasterxml.jackson.annotation.JsonProperty;

public class OktaToken {
    @JsonProperty("token_type")
    public String tokenType;
    @JsonProperty("expires_in")
    public String expiresIn;
    @JsonProperty("access_token")
    public String accessToken;
    @JsonProperty("scope")
    public String scope;
    @JsonProperty("error")
    public String error;

    @JsonProperty("errorCode")
    public String errorCode;
    @JsonProperty("errorSummary")
    public String errorSummary;
    @JsonProperty("errorLink")
    public String errorLink;
    @JsonProperty("errorId")
    public String errorId;
    @JsonProperty("errorCauses")
    public String errorCauses;
    
}
