package dashboard;

/**
 * The dashboard of another build of the app; it shows the same counts and tiles as
 * DashboardFragment5.
 */
public class DashboardFragment7 extends DashboardFragment5 {
}
