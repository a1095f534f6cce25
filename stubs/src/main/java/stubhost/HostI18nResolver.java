// Stand-in for the host's I18nResolver: texts from the bundle host-texts.properties, formatted by MessageFormat.
package stubhost;

import com.atlassian.sal.api.message.I18nResolver;
import com.atlassian.sal.api.message.Message;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

class HostI18nResolver implements I18nResolver
{
    /**
     * Texts always come from the English bundle in this stub, whereas the host's resolver picks
     * the current user's locale.
     */
    private final ResourceBundle texts = ResourceBundle.getBundle("host-texts", Locale.ENGLISH);

    public String getText(String key, Serializable... arguments)
    {
        return new MessageFormat(texts.getString(key), Locale.ENGLISH).format(arguments);
    }

    public String getText(String key)
    {
        return texts.getString(key);
    }

    public String getText(Message message)
    {
        return getText(message.getKey(), message.getArguments());
    }

    public Message createMessage(String key, Serializable... arguments)
    {
        return new Message()
        {
            public String getKey()
            {
                return key;
            }

            public Serializable[] getArguments()
            {
                return arguments;
            }
        };
    }
}
