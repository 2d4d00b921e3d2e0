/*
 * Gets an access token with the OAuth 2 client credentials grant, then calls the given app URL
 * with it and prints the reply body. main hands its four arguments to
 * mulesoftClientCredentialsFlow, which posts to the token endpoint, maps the JSON reply onto an
 * OktaToken, and sends its access token on a GET. The token request must finish first, since the
 * GET's header is built from it.
 */
package test.nuxeo_client_test;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.HttpClientBuilder;

public class App 
{
    public static void main( String[] args ) {
        
        // On any other argument count only the usage line is printed and no request is sent.
        if(args.length != 4){
            System.err.println("usage: <full app url> <client id> <client secret> <scope>");
        }
        else{
            mulesoftClientCredentialsFlow(args[0],args[1],args[2],args[3]);
        }
    }

    public static void mulesoftClientCredentialsFlow(String appUrl, String clientId, String clientSecret, String scope){
        try {
            // The token endpoint can be changed at launch with -DtokenUrl=...; without it the
            // default here is used.
            String tokenUrl = System.getProperty("tokenUrl", "https://auth.example/oauth2/AUTH_SERVER_ID/v1/token");
            String clientCred = clientId + ":" + clientSecret ;
            byte[] clientCredBytes = clientCred.getBytes("UTF-8");
            // Basic auth carries Base64 of "id:secret" in UTF-8; for id "a" and secret "b", "a:b"
            // encodes to "YTpi".
            String oktaAuthHeader = "Basic " + Base64.getEncoder().encodeToString(clientCredBytes);

            // The scope argument is placed in the form body as given.
            String body = "grant_type=client_credentials&scope=" + scope;

            HttpPost oktaRequest = new HttpPost(tokenUrl);

            oktaRequest.addHeader("content-type", "application/x-www-form-urlencoded");

            oktaRequest.setEntity(new StringEntity(body));
           
            oktaRequest.setHeader("Authorization", oktaAuthHeader);

            HttpClient oktaClient = HttpClientBuilder.create().build();
            HttpResponse oktaResponse = oktaClient.execute(oktaRequest);

            ObjectMapper objectMapper = new ObjectMapper();
            OktaToken token = objectMapper.readValue(new PrintingInputStream(oktaResponse.getEntity().getContent()), OktaToken.class);
            
            // The header text is built from whatever accessToken the JSON reply supplied.
            String mulesoftAuthHeader = "Bearer " + token.accessToken;

            HttpClient mulesoftClient = HttpClientBuilder.create().build();

            HttpGet mulesoftRequest = new HttpGet(appUrl);
            mulesoftRequest.setHeader("Authorization", mulesoftAuthHeader);

            HttpResponse mulesoftResponse = mulesoftClient.execute(mulesoftRequest);
            
            StringWriter writer = new StringWriter();
            // The body is decoded as UTF-8 whatever charset the response declares.
            IOUtils.copy(
                mulesoftResponse.getEntity().getContent(), 
                writer,
                StandardCharsets.UTF_8
            );
            System.out.println(writer.toString());

        } catch (UnsupportedEncodingException ex) {
            System.out.println(ex.getMessage());
        } catch (IOException ex) {
            System.out.println(ex.getMessage());
        }
    }
}
