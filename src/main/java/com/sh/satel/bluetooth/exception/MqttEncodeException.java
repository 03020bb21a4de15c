/*
 * Checked exception with an optional message and no state of its own.
 */
package com.sh.satel.bluetooth.exception;

public class MqttEncodeException extends Exception
{
    public MqttEncodeException()
    {
        super();
    }

    public MqttEncodeException(String message)
    {
        super(message);
    }
}
