/*
 * Replaces the HTTP client of an Exchange Web Services ExchangeService with one built here. Both
 * constructors call initializeHttpClient and rethrow any failure as a javax.mail
 * MessagingException that keeps the cause. The client pairs a pooled connection manager, which
 * maps the http and https schemes to socket factories, with a cookie-processing authentication
 * strategy and an SSL context built from a custom trust strategy that logs every certificate it is
 * shown.
 */
package com.caldanor.playwork.weiyou.ews.api;

import android.org.apache.http.config.Registry;
import android.org.apache.http.config.RegistryBuilder;
import android.org.apache.http.conn.socket.ConnectionSocketFactory;
import android.org.apache.http.conn.socket.PlainConnectionSocketFactory;
import android.org.apache.http.conn.ssl.TrustStrategy;
import android.org.apache.http.impl.client.HttpClients;
import android.org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import android.org.apache.http.ssl.SSLContextBuilder;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.mail.MessagingException;

import microsoft.exchange.webservices.data.core.CookieProcessingTargetAuthenticationStrategy;
import microsoft.exchange.webservices.data.core.EwsSSLProtocolSocketFactory;
import microsoft.exchange.webservices.data.core.ExchangeService;
import microsoft.exchange.webservices.data.core.enumeration.misc.ExchangeVersion;

public class TrustAllExchangeService extends ExchangeService {
	
    private static final Logger LOGGER = Logger.getLogger(TrustAllExchangeService.class.getName());
    
    /**
     * The version is passed to the superclass before the client is built, so initializeHttpClient
     * runs on a fully constructed service.
     */
    public TrustAllExchangeService(ExchangeVersion version) throws MessagingException {
        super(version);
        try {
        	initializeHttpClient();
   		} catch (Exception e) {
            // Checked and runtime exceptions alike are wrapped, with the original message and
            // cause kept.
            throw new MessagingException(e.getMessage(), e);
        }
    }

    /**
     * The superclass's default constructor runs implicitly before the client is built.
     */
    public TrustAllExchangeService() throws MessagingException {
        try {
			initializeHttpClient();
		} catch (Exception e) {
	        throw new MessagingException(e.getMessage(), e);
		}
    }
    
    private void initializeHttpClient() throws Exception{
        
        // The registry decides which socket factory the pool uses for each URL scheme. Plain
        // sockets serve http and the EWS factory serves https.
        Registry<ConnectionSocketFactory> r =  RegistryBuilder.<ConnectionSocketFactory>create()
                .register("http", new PlainConnectionSocketFactory())
                .register("https", EwsSSLProtocolSocketFactory.build(null)).build();

        PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager(r);
        CookieProcessingTargetAuthenticationStrategy targetAuthenticationStrategy = new CookieProcessingTargetAuthenticationStrategy();
        
        // Writes the httpClient field inherited from ExchangeService after the superclass
        // constructor has finished.
        this.httpClient = HttpClients.custom().setConnectionManager(cm)
                .setTargetAuthenticationStrategy(targetAuthenticationStrategy)
                .setSslcontext(new SSLContextBuilder()
                .loadTrustMaterial(null, new TrustStrategy() {
   					@Override
   					public boolean isTrusted(X509Certificate[] certificates,
   							String authType) throws CertificateException {
   					
   					for (X509Certificate cert : certificates) {
                        // Each certificate in the presented chain is written at INFO level using
                        // its full toString form.
                        LOGGER.log(Level.INFO, "Check isTrusted for {0}.", cert.toString());
                    }
   					return true;
   					}
   				}).build()).build();

    }
    

}
