// Stand-in for the host's API type of this name: a text key with the arguments to format it with.
package com.atlassian.sal.api.message;

import java.io.Serializable;

public interface Message
{
    String getKey();

    Serializable[] getArguments();
}
