// Stand-in for the host's API type of this name: only the members the plug-in calls.
package com.atlassian.sal.api.message;

import java.io.Serializable;

public interface I18nResolver
{
    String getText(String key, Serializable... arguments);

    String getText(String key);

    String getText(Message message);

    Message createMessage(String key, Serializable... arguments);
}
