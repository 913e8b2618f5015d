/*
 * Provides a final, concrete pipeline that adds no state or behavior of its own and takes all
 * eleven constructor arguments straight through to BasePipeline.
 */
package pipeline;

import app.settings.Config;
import app.settings.Handler2;
import app.settings.Listener;
import app.settings.Options;
import app.settings.Stage;

import contexts.Context2;

import dispatch.Dispatcher;

import core.Scope;

public final class DefaultPipeline extends BasePipeline {
    public DefaultPipeline(Config config, Context2 context, Stage stage, Options options, boolean flag, Dispatcher dispatcher,
                           Handler2 handler2, Listener listener, int value, boolean extraFlag, Scope scope) {
        // The arguments go to the superclass in the order they were received.
        super(config, context, stage, options, flag, dispatcher, handler2, listener, value, extraFlag, scope);
    }
}
