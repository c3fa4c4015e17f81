package app.scope;

import V1.t_2;

/**
 * Job handle that also exposes the sending side of its channel.
 */
public interface ScopedJobApi extends t_2, Sink { }
