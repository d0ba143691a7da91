package com.garsavan.sa.interfaces;

/**
 * Stand-in for the bundled framework's INetChange: told when the network goes away or comes back.
 */
public interface INetChange {

    void networkDiscon();

    void networkJoin();
}
