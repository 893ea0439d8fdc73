/*
 * Immutable server settings for one mail domain: the IMAP and SMTP host, port and security type,
 * all kept as text exactly as passed to the constructor.
 */
package com.obralix.email2018.data.model;

public class ServerConfig {
    public final String domain;
    public final String imapHost;
    public final String imapPort;
    public final String imapSecurity;
    public final String smtpHost;
    public final String smtpPort;
    public final String smtpSecurity;

    public ServerConfig(String domain, String imapHost, String imapPort, String imapSecurity,
                        String smtpHost, String smtpPort, String smtpSecurity) {
        this.domain = domain;
        this.imapHost = imapHost;
        this.imapPort = imapPort;
        this.imapSecurity = imapSecurity;
        this.smtpHost = smtpHost;
        this.smtpPort = smtpPort;
        this.smtpSecurity = smtpSecurity;
    }
}
