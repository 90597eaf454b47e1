package cn.priladex.manager.service;

/**
 * One step of the meeting wrapper (engine, room, meeting, task queue): started by init() and
 * released by dispose(). init() answers "0" when the step started, anything else is an error text.
 */
public interface IBaseService {
    String init();

    void dispose();
}
