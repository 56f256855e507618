// Stand-in for the consent SDK's form error.
package j1;

public class d_2 {
}
