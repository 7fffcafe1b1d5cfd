/*
 * Stand-in for Firebase's UserAgentPublisher: gives the user-agent header value.
 */
package crashlytics.libraries;

public interface HeaderSource {
    String getHeaderValue();
}
