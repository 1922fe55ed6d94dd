// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3core;

import com.talnoro.utils.throwable.GHException;

/** Turns compiled data (bytes or text) into a message and names the compiled type. */
public interface MessageFormatter {
    A3Message decompile(Object data) throws GHException;

    default A3Message decompile(byte[] data) throws GHException {
        return decompile((Object) data);
    }

    default A3Message decompile(String data) throws GHException {
        return decompile((Object) data);
    }

    Object getCompiledType();

    /** A formatter of the type "byte[]" or "java.lang.String" whose message body is the data. */
    static MessageFormatter of(String compiledType) {
        return new MessageFormatter() {
            @Override
            public A3Message decompile(Object data) {
                A3Message message = new A3Message();
                message.setBody(data);
                return message;
            }

            @Override
            public Object getCompiledType() {
                return compiledType;
            }
        };
    }
}
