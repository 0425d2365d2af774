/*
 * Each call builds a new MissionReceiveRequest: createFirst a DatingPairPresenter, createSecond a
 * MissionView.
 */
package provider;

public abstract class Providers {

    public static MissionReceiveRequest createFirst() {
        return new DatingPairPresenter();
    }

    public static MissionReceiveRequest createSecond() {
        return new MissionView();
    }
}
