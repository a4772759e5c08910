// Stand-in for the anet network SDK's plugin base type anet.channel.b.a (the SDK can't be had
// here): the type of the plugins anet.channel.b.g makes from the classes registered in
// anet.channel.b.f.
package anet.channel.b;

public abstract class a {
}
