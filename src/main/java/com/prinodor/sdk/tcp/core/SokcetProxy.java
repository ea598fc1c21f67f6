package com.prinodor.sdk.tcp.core;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;

public class SokcetProxy {

    /**
     * Caps a single read, so a longer proxy reply is picked up over several select rounds.
     */
    private static final int BUFFER_LENGTH = 2048;
    private Selector selector;
    private SocketChannel socketChannel;
    /**
     * Checked before each select round in readData.
     */
    private boolean runFlag = true;
    /**
     * Shared by every read, so readData clears it before each read and flips it after.
     */
    ByteBuffer buffer = ByteBuffer.allocate(BUFFER_LENGTH);

    private void doConnectServer() throws IOException {
        //socks5代理地址
        InetSocketAddress inetSocketAddress = new InetSocketAddress("127.0.0.1",1080);
        //连接socks5代理
        socketChannel = SocketChannel.open();

        selector = Selector.open();
        socketChannel.configureBlocking(false);
        // In non-blocking mode this may return before the TCP connection is set up; completion is
        // signalled through OP_CONNECT.
        socketChannel.connect(inetSocketAddress);
        //注册连接
        socketChannel.register(selector,SelectionKey.OP_CONNECT);

        socketChannel.socket().setKeepAlive(true);            //保持连接
        socketChannel.socket().setSoTimeout(0);

    }

    private void readData(){
        if (socketChannel != null) {
            try {
                while (runFlag) {
                    // Blocks until at least one registered key is ready.
                    selector.select();
                    Iterator<SelectionKey> ite = selector.selectedKeys().iterator();
                    while (ite.hasNext()) {
                        SelectionKey key = ite.next();
                        // The selector doesn't empty its selected set itself, so without this
                        // removal the same key would be handled again on the next round.
                        ite.remove();
                        if (key.isReadable()) {
                            SocketChannel channel = (SocketChannel) key.channel();
                            //读取服务器发送来的数据
                            buffer.clear();
                            int readNum = channel.read(buffer);
                            buffer.flip();
                            // A read of 0, or -1 at end of stream, passes nothing to proData.
                            if(readNum > 0){
                                byte[] readArrray = new byte[readNum];
                                buffer.get(readArrray);
                                proData(readArrray);
                            }
                        } else if (key.isConnectable()) {
                            if(socketChannel.isConnectionPending()){
                                // Completes the pending connection before anything is written to
                                // the channel.
                                socketChannel.finishConnect();
                            }

                            socketChannel.configureBlocking(false);
                            //构建socks5数据包 >> [socks版本4或5（1）|| 支持的认证方式数量（1）|| 认证方式列表（1-? 不定数量）]
                            ByteBuffer byteBuffer = ByteBuffer.allocate(3);
                            byteBuffer.put((byte)0x5);
                            byteBuffer.put((byte)0x1);
                            byteBuffer.put((byte)0x0);
                            // Greeting: SOCKS version 5, one method offered, method 0 (no
                            // authentication).
                            byte[] data = new byte[]{(byte) 0x5,(byte)0x1, (byte) 0x0};
                            socketChannel.write(ByteBuffer.wrap(data));
                            // Replaces the interest set with reads only, so this connect branch is
                            // not entered again.
                            socketChannel.register(selector,SelectionKey.OP_READ);
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
            }
        }
    }

    private  void proData(byte[] data){
        // A two-byte message is taken as the proxy's choice of method; ten bytes is the size of a
        // CONNECT reply that carries an IPv4 bound address and port.
        if(data.length == 2){

            byte[] dataS = new byte[10];
            int pos = 0;
            // Request header: version 5, command 1 (CONNECT), reserved 0, address type 1 (IPv4);
            // bytes 4 to 9 hold the IPv4 address and port.
            dataS[pos++] = 5;
            dataS[pos++] = 1;
            dataS[pos++] = 0;
            dataS[pos++] = 1;
            try {
                socketChannel.write(ByteBuffer.wrap(dataS));
            } catch (IOException e) {
            }

        }else if(data.length == 10){

        }
    }



}
