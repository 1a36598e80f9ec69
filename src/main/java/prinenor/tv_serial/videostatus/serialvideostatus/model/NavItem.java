/*
 * Holds one drawer label; FragmentDrawer.getNavItems creates one per label string.
 */
package prinenor.tv_serial.videostatus.serialvideostatus.model;

public class NavItem {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
