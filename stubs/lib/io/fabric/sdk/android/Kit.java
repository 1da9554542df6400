// Stand-in for the crash reporting framework's kit type.
package io.fabric.sdk.android;

public interface Kit {
}
