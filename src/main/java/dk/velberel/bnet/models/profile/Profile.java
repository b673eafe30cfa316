package dk.velberel.bnet.models.profile;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's profile with that user's children. Signing in fills it.
 */
public class Profile {

    private static final Profile instance = new Profile();

    public final List<Child> Children = new ArrayList<>();

    public static Profile getInstance() {
        return instance;
    }

    /**
     * Returns the child with the given id, or null.
     */
    public Child getChildById(String id) {
        for (Child child : Children) {
            if (child.Id.equals(id)) return child;
        }
        return null;
    }

    public static class Child {
        public String Id;
        public String profileImageUrl;
    }
}
