/*
 * Stand-in for the network channel SDK's speed class (anetwork.channel.monitor.speed.NetworkSpeed),
 * as no registry serves that SDK. Its two values tell a fast link from a slow one.
 */
package anetwork.channel.monitor.speed;

public enum NetworkSpeed {
    Slow,
    Fast
}
