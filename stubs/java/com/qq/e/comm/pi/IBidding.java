package com.qq.e.comm.pi;

/** Stand-in for the GDT SDK's bidding interface of a loaded ad: its price and the bid's outcome. */
public interface IBidding {
    int getECPM();

    String getECPMLevel();

    void setBidECPM(int price);

    void sendWinNotification(int price);

    void sendLossNotification(int price, int reason, String winner);
}
