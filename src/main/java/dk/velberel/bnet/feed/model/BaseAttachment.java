package dk.velberel.bnet.feed.model;

import java.io.Serializable;

/**
 * A file attached to an item, downloaded by its Id.
 */
public class BaseAttachment implements Serializable {

    public String Id;
    public String FileName;
}
