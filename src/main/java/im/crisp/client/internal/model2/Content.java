package im.crisp.client.internal.model2;

import java.io.Serializable;

/**
 * Content of a chat message (text, file, picker...).
 */
public interface Content extends Serializable {
}
