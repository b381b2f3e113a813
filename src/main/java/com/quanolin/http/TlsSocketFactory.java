/*
 * Wraps a TLS socket factory so that each socket it makes has its enabled protocols limited to the
 * platform-supported ones without "SSL" in their name. A static block works out that list once per
 * process from the default factory. Each createSocket overload delegates, then applies the list
 * when the result is an SSLSocket.
 */
package com.quanolin.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.util.LinkedList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class TlsSocketFactory extends SSLSocketFactory {

    /**
     * Shared by all instances; it stays null if no probe socket is returned, and sockets then keep
     * the delegate's default protocols.
     */
    static String[] protocols;

    static {
        try {
            // Unconnected socket used only to read the supported protocols and then closed; an
            // IOException is rethrown as RuntimeException, which makes class initialization fail
            // with ExceptionInInitializerError.
            SSLSocket socket = (SSLSocket) SSLSocketFactory.getDefault().createSocket();
            if (socket != null) {
                // Keep only the supported protocols that are not SSL.
                List<String> protocolList = new LinkedList<String>();
                for (String protocol : socket.getSupportedProtocols()) {
                    // Case-insensitive match, so SSLv3, TLSv1 and TLSv1.2 leave TLSv1 and TLSv1.2.
                    if (!protocol.toUpperCase().contains("SSL")) {
                        protocolList.add(protocol);
                    }
                }
                protocols = protocolList.toArray(new String[protocolList.size()]);
                socket.close();
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private SSLSocketFactory delegate;

    public TlsSocketFactory(X509TrustManager tm) {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // A null tm lets SSLContext.init fall back to the platform's default trust managers,
            // and with no key managers no client certificate is offered.
            context.init(null, tm != null ? new X509TrustManager[]{tm} : null, null);
            delegate = context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new AssertionError(); // TLS is unavailable or could not be initialised.
        }
    }

    private void enableProtocols(SSLSocket socket) {
        if (protocols != null) {
            socket.setEnabledProtocols(protocols);
        }
    }


    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        Socket socket = delegate.createSocket(s, host, port, autoClose);
        if (socket instanceof SSLSocket) {
            enableProtocols((SSLSocket) socket);
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        Socket socket = delegate.createSocket(host, port);
        if (socket instanceof SSLSocket) {
            enableProtocols((SSLSocket) socket);
        }
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        Socket socket = delegate.createSocket(host, port, localHost, localPort);
        if (socket instanceof SSLSocket) {
            enableProtocols((SSLSocket) socket);
        }
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = delegate.createSocket(host, port);
        if (socket instanceof SSLSocket) {
            enableProtocols((SSLSocket) socket);
        }
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port, InetAddress localHost, int localPort) throws IOException {
        Socket socket = delegate.createSocket(host, port, localHost, localPort);
        if (socket instanceof SSLSocket) {
            enableProtocols((SSLSocket) socket);
        }
        return socket;
    }
}
